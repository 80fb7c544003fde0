/*
 * Passes a stored permit-maps response to an optional callback when run as a coroutine body.
 * invoke copies the block with the same holder and callback, sets the scope and runs
 * invokeSuspend, which picks onSuccess for HTTP 200 and onFailure for any other status.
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
 * Coroutine block run by UserApiAsync.permitMapsNoAuth
 */
internal class PermitMapsNoAuthBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse>,
    private val responded: OnServerResponded<O7ServiceResponse, O7Error>?
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): PermitMapsNoAuthBlock {
        val block = PermitMapsNoAuthBlock(responseRef, responded)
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
        // Without a callback the block yields null instead of Unit
        when (responseRef.element.statusCode) {
            HttpURLConnection.HTTP_OK -> {
                // The elvis returns null when the callback is missing, and also when the call
                // itself evaluates to null.
                responded?.onSuccess(responseRef.element) ?: return null
            }
            else -> {
                // With no callback the safe call skips its argument, so no O7Error is built; a 500
                // response then just returns null.
                responded?.onFailure(O7Error(responseRef.element.statusCode)) ?: return null
            }
        }
        return Unit
    }
}
