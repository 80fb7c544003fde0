/*
 * Hands a stored user-preference response to the caller's callback when run as a coroutine body.
 * invoke copies the block with the same response holder and callback, stores the scope on the copy
 * and runs invokeSuspend on it; the outcome reaches the caller through the callback, and
 * invokeSuspend itself returns Unit.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7UserPreference
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Coroutine block run by UserApiAsync.getUserPreferences
 */
internal class GetUserPreferencesBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse?>,
    private val responded: OnServerResponded<O7UserPreference, O7Error>
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): GetUserPreferencesBlock {
        val block = GetUserPreferencesBlock(responseRef, responded)
        block.coroutineScope = value as CoroutineScope
        return block
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? {
        return create(p1, p2).invokeSuspend()
    }

    var label = 0

    private lateinit var coroutineScope: CoroutineScope

    fun invokeSuspend(): Any? {
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // The null check comes first so the !! calls after it cannot fail on a missing response.
        if (responseRef.element != null && responseRef.element!!.statusCode == HttpURLConnection.HTTP_OK) {
            responded.onSuccess(responseRef.element!!.`object` as O7UserPreference)
        } else {
            // Without a response the error code falls back to 500; a stored 401, for example,
            // yields O7Error(401).
            responded.onFailure(O7Error(responseRef.element?.statusCode ?: HttpURLConnection.HTTP_INTERNAL_ERROR))
        }
        return Unit
    }
}
