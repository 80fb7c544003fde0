/*
 * Holds a challenge id and an accepted flag with no setters, and compares and hashes by both
 * fields, so two instances with the same id and flag are equal and share a hash code.
 */
package app.challenge;

import kotlin.jvm.internal.Intrinsics;

public final class AcceptChallengeData {

    private String id;
    private boolean accepted;

    /**
     * The id must not be null: the Kotlin check throws before any field is set.
     */
    public AcceptChallengeData(String id, boolean accepted) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.accepted = accepted;
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AcceptChallengeData) {
                AcceptChallengeData data = (AcceptChallengeData) other;
                if (Intrinsics.areEqual(this.id, data.id) && this.accepted == data.accepted) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int idHash;
        if (id != null) {
            idHash = id.hashCode();
        } else {
            idHash = 0;
        }

        // The hash is the id hash times 31, plus 1 when accepted and 0 otherwise. For id "a" (hash
        // 97) with accepted true, that is 97 * 31 + 1 = 3008.
        int hash = idHash * 31;
        boolean accepted = this.accepted;
        int acceptedHash = 0;
        if (accepted) {
            acceptedHash = 1;
        }

        return hash + acceptedHash;
    }

    @Override
    public String toString() {
        return "AcceptChallengeData(id=" + this.id + ", accepted=" + this.accepted + ")";
    }
}
