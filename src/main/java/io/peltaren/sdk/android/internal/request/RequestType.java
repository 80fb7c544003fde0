/*
 * Nine request kinds covering account, trip, message, feedback and logout operations; ordinals
 * follow declaration order.
 */
package io.peltaren.sdk.android.internal.request;

public enum RequestType {
    USERNAME_REQUEST,
    RESET_PASSWORD_REQUEST,
    DATA_REQUEST,
    CHARACTERIZE_TRIP_REQUEST,
    MARK_TRIP_AS_READ,
    SEND_FEEDBACK_REQUEST,
    MARK_MESSAGE_AS_READ_REQUEST,
    DELETE_MESSAGES_REQUEST,
    LOGOUT
}
