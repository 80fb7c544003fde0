/*
 * Delivers a stored save-consents response to the caller's callback when run as a coroutine body.
 * invoke creates a copy sharing the response holder and callback, sets the scope and runs
 * invokeSuspend, which reports the response's collection as the saved consents on HTTP 200 or an
 * error carrying the status code otherwise.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Consent
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Coroutine block run by UserApiAsync.saveConsents
 */
internal class SaveConsentsBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse>,
    private val responded: OnServerResponded<List<O7Consent>, O7Error>
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): SaveConsentsBlock {
        val block = SaveConsentsBlock(responseRef, responded)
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
        if (responseRef.element.statusCode == HttpURLConnection.HTTP_OK) {
            // The cast cannot check the element type at runtime, so a list holding other objects
            // gets past this line and fails only where an element is read as O7Consent.
            responded.onSuccess(responseRef.element.collection as List<O7Consent>)
        } else {
            responded.onFailure(O7Error(responseRef.element.statusCode))
        }
        return Unit
    }
}
