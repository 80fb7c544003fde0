/*
 * Passes a stored account response to a caller's callback when run as a coroutine body. invoke
 * makes a fresh copy sharing the same response holder and callback, stores the scope on that copy,
 * and runs invokeSuspend, which calls onSuccess with the response object on HTTP 200 and onFailure
 * otherwise.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7MyAccount
import io.peltaren.sdk.android.model.O7ServiceResponse
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Coroutine block run by UserApiAsync.getMyAccount
 */
internal class GetMyAccountBlock(
    private val responseRef: Ref.ObjectRef<O7ServiceResponse?>,
    private val responded: OnServerResponded<O7MyAccount, O7Error>
) : Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    fun create(value: Any?, completion: Continuation<*>): GetMyAccountBlock {
        val block = GetMyAccountBlock(responseRef, responded)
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
        if (responseRef.element?.statusCode == HttpURLConnection.HTTP_OK) {
            responded.onSuccess(responseRef.element!!.`object` as O7MyAccount)
        } else {
            // A null response fails the 200 check and reports code 0; any other status, such as
            // 404, is passed through as O7Error(404).
            responded.onFailure(O7Error(responseRef.element?.statusCode ?: 0))
        }
        return Unit
    }
}
