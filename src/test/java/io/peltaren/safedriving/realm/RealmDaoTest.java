/*
 * Tests Realm data access against the default Realm, cleared and opened before each test and
 * closed after it. The tests cover CompetitionDao upserts by id seen through live RealmResults and
 * a change listener, the usage-bar query filtered by time unit and missing vehicle, and
 * CompareRepository's LiveData publishing again after CompareRealmDao saves. Small builders at the
 * end create unmanaged objects with just the fields the queries read.
 */
package io.peltaren.safedriving.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import app.competition.Competition;
import app.competition.CompetitionDao;
import app.data.result.ApiResult;
import compare.repository.CompareRepository;

import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.models.UsageBarRealm;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The DAOs over the in-memory Realm of stubs/: saving, upserting by primary key, filtered and
 * sorted queries, results and objects that follow later commits, deleting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmDaoTest {

    /**
     * Stays open until closeRealm because the live results and listeners in the tests are bound to
     * it.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        Realm.init(ApplicationProvider.getApplicationContext());
        // Clearing before taking the instance keeps rows from an earlier test out of the sizes
        // asserted.
        RealmCleaner.clearRealm();
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    @Test
    public void competitionsAreUpsertedByIdSeenLiveAndDeleted() {
        RealmResults<Competition> competitions = CompetitionDao.findAllSortedById(realm);
        List<Integer> seenSizes = new ArrayList<>();
        // Records the size at each change notification, so the last entry is the latest state the
        // listener saw.
        competitions.addChangeListener(results -> seenSizes.add(results.size()));

        CompetitionDao.save(competition("c1", "First"));
        CompetitionDao.save(competition("c2", "Second"));
        // Same id c1 again: it must replace the first row rather than add a third, so the size
        // stays 2.
        CompetitionDao.save(competition("c1", "First, renamed"));

        assertEquals(2, competitions.size());
        // c2 ahead of c1 means findAllSortedById orders by id descending.
        assertEquals("c2", competitions.get(0).getId());
        assertEquals("First, renamed", CompetitionDao.findByIdOrLatest(realm, "c1").getName());
        // The last recorded size shows the listener was notified of the committed saves, not just
        // that the results changed.
        assertEquals(2, seenSizes.get(seenSizes.size() - 1).intValue());

        CompetitionDao.deleteFirst();

        // The results end empty after deleteFirst, and the listener's last entry of 0 shows that
        // change was notified too.
        assertTrue(competitions.isEmpty());
        assertEquals(0, seenSizes.get(seenSizes.size() - 1).intValue());
    }

    @Test
    public void recentUsageBarsAreTheLatestOfTheUnitWithoutVehicleInStartOrder() {
        RealmList<UsageBarRealm> bars = new RealmList<>();
        // Three W bars without a vehicle start at 3, 1 and 2; the W bar with vehicle 7 and the M
        // bar must be filtered out.
        bars.add(usageBar("W", 3L, null));
        bars.add(usageBar("W", 1L, null));
        bars.add(usageBar("W", 2L, null));
        bars.add(usageBar("W", 4L, 7L));
        bars.add(usageBar("M", 5L, null));
        // The query below reads from realm, so the bars reach it through this call.
        UsageRealmQueries.removeUsageBarListener(realm, bars);

        List<Long> starts = new ArrayList<>();
        // Limit 2 for unit W keeps the latest two starts without a vehicle, 3 and 2, returned in
        // ascending start order as 2 then 3.
        for (UsageBarRealm bar : UsageRealmQueries.findRecentUsageBars(realm, "W", 2)) {
            starts.add(bar.getDateFromMillis());
        }

        assertEquals(Arrays.asList(2L, 3L), starts);
    }

    @Test
    public void comparesReachTheLiveDataOnceLoadedAndAfterEverySave() {
        // Saved before the LiveData is created, so the first value published is 50.
        CompareRealmDao.saveAll(realm, Collections.singletonList(compare("W", 50)));
        LiveData<ApiResult<CompareRealm>> data = new CompareRepository().getCompares(realm, "W");
        List<Integer> published = new ArrayList<>();
        // Casts every value to Success; any other ApiResult fails the test with
        // ClassCastException.
        data.observeForever(result -> published.add(((ApiResult.Success<CompareRealm>) result).getData().getYou()));

        // Idling delivers the initial load to the observer before the second save.
        shadowOf(Looper.getMainLooper()).idle();
        CompareRealmDao.saveAll(realm, Collections.singletonList(compare("W", 70)));

        assertEquals(Arrays.asList(50, 70), published);
        // Saving a second W compare replaced the first, leaving a single CompareRealm row.
        assertEquals(1, realm.where(CompareRealm.class).findAll().size());
    }

    private static Competition competition(String id, String name) {
        Competition competition = new Competition();
        competition.setId(id);
        competition.setName(name);
        return competition;
    }

    private static UsageBarRealm usageBar(String timeUnit, Long start, Long vehicleId) {
        UsageBarRealm bar = new UsageBarRealm();
        bar.setTimeUnit(timeUnit);
        // dateFrom holds the start as text and dateFromMillis as a number; the query test reads
        // back the number.
        bar.setDateFrom(String.valueOf(start));
        bar.setDateFromMillis(start);
        bar.setVehicleId(vehicleId);
        bar.generatePrimaryKey();
        return bar;
    }

    private static CompareRealm compare(String timeUnit, int you) {
        CompareRealm compare = new CompareRealm();
        compare.setTimeUnit(timeUnit);
        compare.setYou(you);
        return compare;
    }
}
