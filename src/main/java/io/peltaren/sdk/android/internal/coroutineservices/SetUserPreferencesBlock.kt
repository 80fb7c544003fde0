/*
 * Reports the stored result of a user-preference update to the caller's callback when run as a
 * coroutine body. invoke copies the block with the same holder and callback, records the scope on
 * the copy and runs invokeSuspend, which calls onSuccess with the response object on HTTP 200 and
 * onFailure otherwise.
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
 * Coroutine block run by UserApiAsync.setUserPreferences
 */
internal class SetUserPreferencesBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse?>,
    private val responded: OnServerResponded<O7UserPreference, O7Error>
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    /**
     * A value that is not a CoroutineScope makes the cast throw ClassCastException.
     */
    fun create(value: Any?, completion: Continuation<*>): SetUserPreferencesBlock {
        val block = SetUserPreferencesBlock(responseRef, responded)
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
        if (responseRef.element != null && responseRef.element!!.statusCode == HttpURLConnection.HTTP_OK) {
            responded.onSuccess(responseRef.element!!.`object` as O7UserPreference)
        } else {
            // Without a stored response the code falls back to 503, so a null element gives
            // O7Error(503).
            responded.onFailure(O7Error(responseRef.element?.statusCode ?: HttpURLConnection.HTTP_UNAVAILABLE))
        }
        return Unit
    }
}
