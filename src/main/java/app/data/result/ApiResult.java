/*
 * Models the outcome of a data request as one of five immutable states: no connection with a
 * message, success with data, failure with a required error, failure with an optional error and
 * optional partial data, and loading with optional partial data. Callers chain the on* methods on
 * a result. Each method checks the runtime subclass, passes that state's fields to its callback
 * and returns the same object. Each state compares and hashes by its own fields, so two results
 * built from equal values are equal. The onError pair only forwards to the failure handlers, so
 * either name reaches the same state.
 */
package app.data.result;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.model.O7Error;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A generic class that holds a value with its loading status.
 */
public abstract class ApiResult<T>{

    /**
     * Private, so only the nested classes can extend ApiResult. The five nested states are the
     * whole set, which lets the five on* handlers between them cover every possible result by
     * instanceof checks.
     */
    private ApiResult() {
    }

    /**
     * A useful method on ApiResult that notifies a callback only when the data is an instance of [ApiResult.NoInternet].
     */
    public final ApiResult<T> onNoInternet(@NonNull Function1<? super String, Unit> onNoInternet) {
        // Each on* method returns this so the calls chain. A result is exactly one subclass, so at
        // most one callback in a chain runs.
        if (this instanceof ApiResult.NoInternet<?>) {
            // A no-internet result carries only this message, with no error object and no data.
            onNoInternet.invoke(((ApiResult.NoInternet<?>)this).getMessage());
        }
        return this;
    }

    /**
     * A useful method on ApiResult that notifies a callback only when the data is an instance of [ApiResult.Failure].
     * */
    public final ApiResult<T> onFailure(@NonNull Function2<? super String, ? super O7Error, Unit> onFailure) {
        // FailureWithData is a separate class, not a subtype of Failure, so this check never
        // matches it; a chain needs onFailureWithData as well to see those results.
        if (this instanceof ApiResult.Failure<?>) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) this;
            // The error passed here is declared non-null, unlike the one from onFailureWithData.
            onFailure.invoke(failure.getMessage(), failure.getO7Error());
        }
        return this;
    }

    /**
     *  A useful method on ApiResult that notifies a callback only when the data is an instance of [ApiResult.FailureWithData].
     * */
    public final ApiResult<T> onFailureWithData(@NonNull Function3<? super String, ? super O7Error, ? super T, Unit> onFailureWithData) {
        if (this instanceof ApiResult.FailureWithData<?>) {
            // The cast is unchecked, but the object is this ApiResult<T>, so its partial data is
            // of the caller's T.
            ApiResult.FailureWithData<T> failureWithData = (ApiResult.FailureWithData<T>) this;
            // Both the error and the partial data may be null here, so the callback must accept
            // nulls in those two positions.
            onFailureWithData.invoke(failureWithData.getMessage(), failureWithData.getO7Error(), failureWithData.getPartialData());
        }
        return this;
    }

    /**
     * A useful method on ApiResult that notifies a callback only when the data is an instance of [ApiResult.Loading].
     * */
    public final ApiResult<T> onLoading(@NonNull Function1<? super T, Unit> onLoading) {
        if (this instanceof ApiResult.Loading<?>) {
            ApiResult.Loading<T> loading = (ApiResult.Loading<T>) this;
            // A Loading built with no data passes null to the callback.
            onLoading.invoke(loading.getPartialData());
        }
        return this;
    }

    /**
     * A useful method on ApiResult that notifies a callback only when the data is an instance of [ApiResult.Success].
     * */
    public final ApiResult<T> onSuccess(@NonNull Function1<? super T, Unit> onSuccess) {
        if (this instanceof ApiResult.Success<?>) {
            ApiResult.Success<T> success = (ApiResult.Success<T>) this;
            // Success data carries no nullness annotation, so a Success(null) still runs this
            // callback, passing null.
            onSuccess.invoke(success.getData());
        }
        return this;
    }

    // The names some screens call onFailure / onFailureWithData by.
    public final ApiResult<T> onError(@NonNull Function2<? super String, ? super O7Error, Unit> onError) { return onFailure(onError); }
    /**
     * Both names forward to the same check, so a chain that uses both onFailureWithData and
     * onErrorWithData calls two callbacks for one result.
     */
    public final ApiResult<T> onErrorWithData(@NonNull Function3<? super String, ? super O7Error, ? super T, Unit> onErrorWithData) { return onFailureWithData(onErrorWithData); }

    /**
     * Carries only a message, with no error object or data.
     */
    public static final class NoInternet<T> extends ApiResult<T> {

        @NotNull
        private final String message;

        public NoInternet(@NotNull String message) {
            super();
            this.message = message;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Equality is by message only, so two NoInternet results with the same text are equal;
            // a result of another state never is, even with the same text.
            return this == object || ((object instanceof ApiResult.NoInternet<?>)
                    && Objects.equals(this.message, ((ApiResult.NoInternet<?>) object).message));
        }

        @Override
        public int hashCode() {
            // The null branch gives 0, the same value a null Success or Loading value gives, so
            // hashes of different states can collide while equals still tells them apart.
            return this.message != null ? this.message.hashCode() : 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "NoInternet(message=" + this.message + ")";
        }
    }

    public static final class Success<T> extends ApiResult<T> {

        private final T data;

        public Success(T data) {
            super();
            this.data = data;
        }

        public final T getData() {
            return this.data;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Data is compared with Objects.equals, so Success(null) equals Success(null), and
            // both hash to 0.
            return this == object || ((object instanceof ApiResult.Success<?>)
                    && Objects.equals(this.data, ((ApiResult.Success<?>) object).data));
        }

        @Override
        public int hashCode() {
            return this.data != null ? this.data.hashCode() : 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * Unlike Failure, both the error and the partial data are optional, so it can report a failure
     * with or without whatever had been loaded before.
     */
    public static final class FailureWithData<T> extends ApiResult<T>{
        @NotNull
        private final String message;
        @Nullable
        private final O7Error o7Error;
        @Nullable
        private final T partialData;

        public FailureWithData(@NotNull String message, @Nullable O7Error o7Error, @Nullable T partialData) {
            super();
            this.message = message;
            this.o7Error = o7Error;
            this.partialData = partialData;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        @Nullable
        public final O7Error getO7Error() {
            return this.o7Error;
        }

        @Nullable
        public final T getPartialData() {
            return this.partialData;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ApiResult.FailureWithData<?>)) {
                return false;
            }
            ApiResult.FailureWithData<?> other = (ApiResult.FailureWithData<?>) object;
            // All three fields must match, and a null field only matches another null.
            return Objects.equals(this.message, other.message)
                    && Objects.equals(this.o7Error, other.o7Error)
                    && Objects.equals(this.partialData, other.partialData);
        }

        @Override
        public int hashCode() {
            // Folds the fields in order with the factor 31: message hash m, error hash e and data
            // hash p give (m*31 + e)*31 + p, with a null field counting as 0.
            int result = (this.message != null ? this.message.hashCode() : 0) * 31;
            result = (result + (this.o7Error != null ? this.o7Error.hashCode() : 0)) * 31;
            return result + (this.partialData != null ? this.partialData.hashCode() : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "FailureWitData(message=" + this.message + ", o7Error=" + this.o7Error
                    + ", partialData=" + this.partialData + ")";
        }
    }

    /**
     * A failure state that always carries an error object and never carries data.
     */
    public static final class Failure<T> extends ApiResult<T> {
        @NotNull
        private final String message;
        @NotNull
        private final O7Error o7Error;

        public Failure(@NotNull String message, @NotNull O7Error o7Error) {
            super();
            this.message = message;
            this.o7Error = o7Error;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }

        @NotNull
        public final O7Error getO7Error() {
            return this.o7Error;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ApiResult.Failure<?>)) {
                return false;
            }
            ApiResult.Failure<?> other = (ApiResult.Failure<?>) object;
            return Objects.equals(this.message, other.message)
                    && Objects.equals(this.o7Error, other.o7Error);
        }

        @Override
        public int hashCode() {
            // Gives m*31 + e for message hash m and error hash e; for example, m = 2 and e = 5
            // give 67.
            int result = (this.message != null ? this.message.hashCode() : 0) * 31;
            return result + (this.o7Error != null ? this.o7Error.hashCode() : 0);
        }

        @NonNull
        @Override
        public String toString() {
            return "Failure(message=" + this.message + ", o7Error=" + this.o7Error + ")";
        }
    }

    /**
     * In-progress state; the optional partial data lets a caller show what it already has.
     */
    public static final class Loading<T> extends ApiResult<T> {

        @Nullable
        private final T partialData;

        public Loading() {
            // Same as passing null, so the result has no partial data.
            this(null);
        }

        public Loading(@Nullable T partialData) {
            super();
            this.partialData = partialData;
        }

        /** Default-argument form: bit 1 of the mask leaves the partial data out. */
        public Loading(@Nullable T partialData, int mask, @Nullable kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // The test masks with 1: mask 1 or 3 gives null partial data, and mask 0 or 2 keeps
            // the argument. The marker is never read.
            this((mask & 1) != 0 ? null : partialData);
        }

        @Nullable
        public final T getPartialData() {
            return this.partialData;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Two Loading results without data are equal to each other.
            return this == object || ((object instanceof ApiResult.Loading<?>)
                    && Objects.equals(this.partialData, ((ApiResult.Loading<?>) object).partialData));
        }

        @Override
        public int hashCode() {
            return this.partialData != null ? this.partialData.hashCode() : 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "Loading(partialData=" + this.partialData + ")";
        }
    }
}
