/*
 * Subclass of O7Error that adds no members of its own.
 */
package app.sdk.error;

import io.peltaren.sdk.android.model.O7Error;

public final class SdkErrorType extends O7Error {


}
