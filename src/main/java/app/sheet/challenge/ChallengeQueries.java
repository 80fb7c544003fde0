/*
 * Wraps Realm queries and writes for Challenge records, selecting on the archived flag and
 * ordering by createdAt. Several lookups build on the newest non-archived challenge, which
 * findValidOffer and markLatestViewed reach through findLatestActive. Writes go through
 * executeTransaction so that they run inside a Realm transaction.
 */
package app.sheet.challenge;

import androidx.annotation.NonNull;

import app.challenge.Challenge;

import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmList;

import java.util.Date;

public class ChallengeQueries
{
    public static RealmResults<Challenge> findAllActive(@NonNull Realm realm)
    {
        RealmQuery<Challenge> query = realm.where(Challenge.class);
        query.sort("createdAt", Sort.DESCENDING);
        query.equalTo("archived", Boolean.FALSE);
        return query.findAll();
    }

    public static Challenge findById(@NonNull Realm realm, String id)
    {
        RealmQuery<Challenge> query = realm.where(Challenge.class);
        query.equalTo("id", id);
        // findFirst returns null when no challenge has this id.
        return query.findFirst();
    }

    public static RealmResults<Challenge> findAllArchived(@NonNull Realm realm)
    {
        RealmQuery<Challenge> query = realm.where(Challenge.class);
        query.equalTo("archived", Boolean.TRUE);
        // Archived challenges come oldest first, the reverse of the active list.
        query.sort("createdAt", Sort.ASCENDING);
        return query.findAll();
    }

    public static RealmResults<Challenge> findLatestActiveAsync(@NonNull Realm realm)
    {
        RealmQuery<Challenge> query = realm.where(Challenge.class);
        query.sort("createdAt", Sort.DESCENDING);
        query.equalTo("archived", Boolean.FALSE);
        // The limit of 1 keeps only the newest active row; the results load in the background, so
        // they are empty until Realm reports them loaded, and callers must listen for that change.
        query.limit(1L);
        return query.findAllAsync();
    }

    public static Challenge findLatestActive(@NonNull Realm realm)
    {
        RealmQuery<Challenge> query = realm.where(Challenge.class);
        query.sort("createdAt", Sort.DESCENDING);
        query.equalTo("archived", Boolean.FALSE);
        return query.findFirst();
    }

    // Latest active challenge if it is an offer that was not accepted and has not expired yet.
    public static Challenge findValidOffer(@NonNull Realm realm)
    {
        Challenge found = ChallengeQueries.findLatestActive(realm);
        // Expiry is checked against the device clock at call time; before is strict, so an offer
        // expiring exactly now, or one without an expiry date, is rejected.
        Date now = new Date();

        boolean offerValid = found != null &&
                O7ChallengeStatus.Offered.equals(found.getStatus()) &&
                !found.isAccepted() &&
                found.getExpiresAt() != null &&
                now.before(found.getExpiresAt());

        return offerValid ? found : null;
    }

    public static void saveChallenge(@NonNull Realm realm, Challenge challenge)
    {
        // insertOrUpdate overwrites a stored challenge with the same primary key instead of
        // failing on the duplicate.
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(challenge));
    }

    public static void saveChallenges(@NonNull Realm realm, RealmList<Challenge> challenges)
    {
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(challenges));
    }

    public static void markLatestViewed(@NonNull Realm realm)
    {
        Challenge challenge = ChallengeQueries.findLatestActive(realm);
        if (challenge == null) return;
        // The object from findLatestActive is managed by this Realm, so setting viewed inside the
        // transaction writes it to storage; outside a transaction Realm would throw.
        realm.executeTransaction(transactionRealm -> challenge.setViewed(true));
    }
}
