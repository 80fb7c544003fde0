/*
 * Reports a stored permit-maps response to the caller's callback when run as a coroutine body.
 * invoke builds a copy sharing the response holder and callback, sets its scope and calls
 * invokeSuspend, which passes the whole response to onSuccess on HTTP 200.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Coroutine block run by UserApiAsync.permitMaps
 */
internal class PermitMapsBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse>,
    private val responded: OnServerResponded<O7ServiceResponse, O7Error>
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): PermitMapsBlock {
        val block = PermitMapsBlock(responseRef, responded)
        block.coroutineScope = value as CoroutineScope
        return block
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? {
        return create(p1, p2).invokeSuspend()
    }

    var label = 0

    private lateinit var coroutineScope: CoroutineScope
    fun invokeSuspend(): Any? {
        // label is 0 on each new copy and nothing here changes it, so calls made through invoke
        // pass this check.
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // The holder's type is non-null, so there is no fallback code; any non-200 status, such as
        // 403, becomes O7Error(403).
        if (responseRef.element.statusCode == HttpURLConnection.HTTP_OK) {
            responded.onSuccess(responseRef.element)
        } else {
            responded.onFailure(O7Error(responseRef.element.statusCode))
        }
        return Unit
    }
}
