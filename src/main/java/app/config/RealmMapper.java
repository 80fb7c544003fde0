/*
 * Converts the O7-prefixed model objects into Realm model objects and RealmLists for challenges,
 * competitions, consents, messages, performance bars, promo codes, trips, usage and scorecards.
 * Each public static method builds new target objects field by field. Most optional values are
 * copied only when the source holds a non-null value, or a non-empty string as judged by
 * AppHelpers.isNullOrEmpty, so absent values leave the target's defaults in place. List mappers
 * loop over the single-object mappers, and fillMetric and fillPerformanceBar fill nested
 * sub-objects for several callers. No state is kept between calls; only toUsageRealms takes a
 * Realm, which it hands to UsageRealmQueries along with the lists it built.
 */
package app.config;

import androidx.annotation.NonNull;

import app.challenge.Award;
import app.challenge.Challenge;
import app.challenge.ChallengeObjective;
import app.competition.Competition;
import app.competition.Links2;
import app.competition.Participation;
import app.competition.Schedule;
import app.competition.Standing;
import app.competition.UserStats;

import io.peltaren.safedriving.models.CodeRealm;
import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.models.ConsentLabelRealm;
import io.peltaren.safedriving.models.ConsentRealm;
import io.peltaren.safedriving.models.LinksRealm;
import io.peltaren.safedriving.models.LogoRealm;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.safedriving.models.MetricRealm;
import io.peltaren.safedriving.models.NubieRealm;
import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.peltaren.safedriving.models.PromoCodeEventRealm;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.models.PromoCodeRealmLink;
import io.peltaren.safedriving.models.RealmString;
import io.peltaren.safedriving.models.RetailerRealm;
import io.peltaren.safedriving.models.FenviVioRealm;
import io.peltaren.safedriving.models.FenviVioTripInfoRealm;
import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.models.TripHighLightMetricsRealm;
import io.peltaren.safedriving.models.TripHighLightRealm;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.UsageBarRealm;
import io.peltaren.safedriving.models.UsageRealm;
import io.peltaren.safedriving.models.WeatherInfoRealm;
import io.peltaren.safedriving.realm.UsageRealmQueries;
import io.peltaren.sdk.android.enumeration.O7TripRejectionReason;
import io.peltaren.sdk.android.model.O7AnalyticsOverview;
import io.peltaren.sdk.android.model.O7Challenge;
import io.peltaren.sdk.android.model.O7ChallengeAward;
import io.peltaren.sdk.android.model.O7ChallengeExecution;
import io.peltaren.sdk.android.model.O7ChallengeObjective;
import io.peltaren.sdk.android.model.O7ChallengeState;
import io.peltaren.sdk.android.model.O7Code;
import io.peltaren.sdk.android.model.O7Compare;
import io.peltaren.sdk.android.model.O7Competition;
import io.peltaren.sdk.android.model.O7CompetitionAward;
import io.peltaren.sdk.android.model.O7Consent;
import io.peltaren.sdk.android.model.O7ConsentLabel;
import io.peltaren.sdk.android.model.O7Links;
import io.peltaren.sdk.android.model.O7Logo;
import io.peltaren.sdk.android.model.O7Message;
import io.peltaren.sdk.android.model.O7Metric;
import io.peltaren.sdk.android.model.O7Nubie;
import io.peltaren.sdk.android.model.O7Performance;
import io.peltaren.sdk.android.model.O7PerformanceBar;
import io.peltaren.sdk.android.model.O7PerformanceChart;
import io.peltaren.sdk.android.model.O7PromoCode;
import io.peltaren.sdk.android.model.O7PromoCodeEvent;
import io.peltaren.sdk.android.model.O7PromoCodeLinks;
import io.peltaren.sdk.android.model.O7Retailer;
import io.peltaren.sdk.android.model.O7FenviVio;
import io.peltaren.sdk.android.model.O7FenviVioTripInfo;
import io.peltaren.sdk.android.model.O7Trip;
import io.peltaren.sdk.android.model.O7TripHighLight;
import io.peltaren.sdk.android.model.O7TripHighlightMetric;
import io.peltaren.sdk.android.model.O7Usage;
import io.peltaren.sdk.android.model.O7UsageBar;
import io.peltaren.sdk.android.model.O7UsageChart;
import io.peltaren.sdk.android.model.O7WeatherInfo;
import io.realm.RealmList;
import io.realm.Realm;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Has only static methods and no fields, so it never needs an instance and calls share no state of
 * their own.
 */
public class RealmMapper {

    /**
     * Copies identity, content, dates, status, award, objectives and links from one challenge,
     * then stamps lastUpdated with the current time. Two calls with identical input therefore
     * yield objects that differ in that timestamp.
     */
    public static Challenge toChallengeRealm(@NonNull O7Challenge o7Challenge) {
        final Challenge r = new Challenge();
        r.setId(o7Challenge.getId());
        r.setName(o7Challenge.getName());

        if (o7Challenge.getContent() != null) {
            r.setContent(o7Challenge.getContent());
        }

        // The logo is passed on without a null check, unlike the content and created-at values
        // around it.
        r.assignLogo(o7Challenge.getLogo());

        if (o7Challenge.getCreatedAt() != null) {
            r.assignCreatedAt(o7Challenge.getCreatedAt());
        }

        // The type enum is stored as its string form from getType(); a null type leaves the
        // Challenge's type unset.
        if (o7Challenge.getType() != null) {
            r.setType(o7Challenge.getType().getType());
        }

        // Each of the five execution values is copied on its own null check, so a partial
        // execution fills only the values it has; a null execution skips all five.
        final O7ChallengeExecution e = o7Challenge.getExecution();
        if (e != null) {
            if (e.getStartDate() != null) {
                r.assignStartDate(e.getStartDate());
            }

            if (e.getEndDate() != null) {
                r.assignEndDate(e.getEndDate());
            }

            if (e.getExpiresAt() != null) {
                r.setExpiresAt(e.getExpiresAt());
            }

            if (e.getReminderInterval() != null) {
                r.assignReminderInterval(e.getReminderInterval());
            }

            if (e.getDuration() != null) {
                r.assignDuration(e.getDuration());
            }
        }

        final O7ChallengeState s = o7Challenge.getState();
        if (s != null) {
            // When a state is present, its status must be non-null, because getStatus() is
            // dereferenced here without a check.
            r.assignStatus(s.getStatus().getStatus());

            final O7ChallengeAward a = s.getAward();
            if (a != null) {
                // The award's promo code is stored as the award subtitle. A state without an award
                // leaves the Challenge's award unassigned.
                final Award award = new Award();

                if (a.getLogo() != null) {
                    award.assignLogo(a.getLogo());
                }

                if (a.getPromoCode() != null) {
                    award.assignSubtitle(a.getPromoCode());
                }

                if (a.getTitle() != null) {
                    award.setTitle(a.getTitle());
                }

                r.assignAward(award);
            }
        }

        final List<O7ChallengeObjective> objectiveList = o7Challenge.getObjectives();
        // A null objective list leaves objectives unassigned, while an empty one assigns an empty
        // RealmList. Input order is kept, so objectives [a, b] become realm entries [a, b].
        if (objectiveList != null) {
            final RealmList<ChallengeObjective> realmList = new RealmList<>();
            for (O7ChallengeObjective o : objectiveList) {
                final ChallengeObjective objective = new ChallengeObjective();

                // Current and target values are copied for every objective, with no null check;
                // operator, label and type are copied only when present.
                objective.assignCurrentValue(o.getCurrent());
                objective.assignTargetValue(o.getTarget());

                if (o.getOperator() != null) {
                    objective.assignOperatorName(o.getOperator().getOperator());
                }

                if (o.getLabel() != null) {
                    objective.assignDescription(o.getLabel());
                }

                if (o.getType() != null) {
                    objective.setType(o.getType().getObjective());
                }

                realmList.add(objective);
            }

            r.assignObjectives(realmList);
        }

        final O7Links l = o7Challenge.getO7Links();
        // A LinksRealm is attached whenever links exist, even when terms is null, so a caller can
        // find an empty links object rather than none.
        if (l != null) {
            final LinksRealm c = new LinksRealm();
            if (l.getTerms() != null) {
                c.setTerms(l.getTerms());
            }

            r.assignLinks(c);
        }

        r.assignLastUpdated(new Date());
        return r;
    }

    /**
     * Each challenge is first mapped by toChallengeRealm and then flagged as achieved, whatever
     * its own state says. A caller that needs the flag taken from the state must map items with
     * toChallengeRealm itself. The list must be non-null; an empty list gives an empty RealmList.
     */
    public static RealmList<Challenge> toChallengeRealms(@NonNull List<O7Challenge> list) {
        final RealmList<Challenge> challengeList = new RealmList<>();

        for (O7Challenge o7Challenge : list) {
            final Challenge challengeRealm = RealmMapper.toChallengeRealm(o7Challenge);
            challengeRealm.assignAchieved(true);
            challengeList.add(challengeRealm);
        }

        return challengeList;
    }

    /**
     * A null input returns null and an empty one returns an empty list, unlike toFenviVioRealms,
     * which returns null for both.
     */
    public static List<CompareRealm> toCompareRealms(List<O7Compare> usageCompares) {
        if (usageCompares == null) {
            return null;
        }

        // A new RealmList serves as the List; the entries keep input order, so two compares give a
        // list of two in the same order.
        final List<CompareRealm> list = new RealmList<>();
        for (O7Compare compare : usageCompares) {
            CompareRealm usageCompare = new CompareRealm();
            usageCompare.setTimeUnit(compare.getTimeUnit());
            usageCompare.setBest(compare.getBest());
            usageCompare.setYou(compare.getYou());
            usageCompare.setAverage(compare.getAverage());

            // The percentile is a boxed Integer and is copied only when present, while time unit,
            // best, you and average are copied as they are.
            final Integer percentile = compare.getPercentile();
            if (percentile != null) {
                usageCompare.setPercentile(percentile);
            }
            list.add(usageCompare);
        }

        return list;
    }

    /**
     * Maps one competition with its schedule, links, the user's participation and one Standing per
     * award entry. The award type, status and awards list are dereferenced without checks, so the
     * input must carry all three.
     */
    public static Competition toCompetitionRealm(O7Competition o7Competition) {
        Competition competitionRealm = new Competition();
        competitionRealm.setId(o7Competition.getId());
        competitionRealm.setName(o7Competition.getName());
        competitionRealm.updateLogoUrl(o7Competition.getLogo());
        competitionRealm.updateAwardType(o7Competition.getAwardType().getAwardType());
        competitionRealm.updateMinPlayers(o7Competition.getAwardsCount());
        competitionRealm.updateMaxPlayers(o7Competition.getWinnersCount());
        competitionRealm.updateStatusName(o7Competition.getStatus().getStatus());

        // The flexible flag is written to the schedule's active state. The execution start is
        // copied without a check and the end only when non-null. A null execution leaves the
        // schedule unset.
        if(o7Competition.getExecution() != null){
            Schedule schedule = new Schedule();
            schedule.updateActive(o7Competition.getExecution().isFlexible());
            schedule.updateEndDate(o7Competition.getExecution().getStart());
            if(o7Competition.getExecution().getEnd() != null){
                schedule.updateStartDate(o7Competition.getExecution().getEnd());
            }

            competitionRealm.setSchedule(schedule);
        }

        if(o7Competition.getLinks() != null) {
            // The Links2 object is attached whenever the competition has links, even if all three
            // of its URLs are null.
            Links2 linkRealm = new Links2();
            if(o7Competition.getLinks().getAwards() != null){
                linkRealm.updateWebsiteUrl(o7Competition.getLinks().getAwards());
            }

            if(o7Competition.getLinks().getTerms() != null){
                linkRealm.setTerms(o7Competition.getLinks().getTerms());
            }

            if(o7Competition.getLinks().getWinners() != null){
                linkRealm.updatePrivacyUrl(o7Competition.getLinks().getWinners());
            }

            competitionRealm.setLinks(linkRealm);
        }

        if(o7Competition.getState() != null) {
            // Ranking and the lottery flag are copied unconditionally once a state exists; the
            // user status, stats and award are each copied only when present.
            Participation participation = new Participation();
            if(o7Competition.getState().getUserStatus() != null) {
                participation.updateStatusName(o7Competition.getState().getUserStatus().getStatus());
            }

            participation.setRanking(o7Competition.getState().getRanking());
            participation.updateQualified(o7Competition.getState().getInLottery());

            if(o7Competition.getState().getStats() != null) {
                // Credits, distance, registration time and trip count come from the state's stats
                // object and go into a new UserStats attached to the participation.
                UserStats stats = new UserStats();
                stats.setCredits(o7Competition.getState().getStats().getCredits());
                stats.setTotalDistance(o7Competition.getState().getStats().getTotalDistance());
                stats.updateRegisteredAt(o7Competition.getState().getStats().getRegisteredAt());
                stats.updateSessions(o7Competition.getState().getStats().getTrips());

                participation.updateStats(stats);
            }

            if(o7Competition.getState().getAward() != null) {
                // Fully qualified because the simple name Award is already imported from
                // app.challenge for challenge awards.
                app.competition.Award awardRealm = new app.competition.Award();

                if (o7Competition.getState().getAward().getPromoCode() != null) {
                    awardRealm.updateSubtitle(o7Competition.getState().getAward().getPromoCode());
                }

                if (o7Competition.getState().getAward().getTitle() != null) {
                    awardRealm.setTitle(o7Competition.getState().getAward().getTitle());
                }

                participation.updateAward(awardRealm);
            }

            competitionRealm.updateParticipation(participation);
        }

        // One Standing is built per award entry, in input order, and the list replaces the
        // competition's awards even when it is empty. Each standing gets its own UserStats only
        // when the entry has last stats.
        RealmList<Standing> standings = new RealmList<>();
        for (O7CompetitionAward rank : o7Competition.getAwards()) {
            Standing standingRealm = new Standing();
            standingRealm.updateRank(rank.getRankFrom());
            standingRealm.updatePoints(rank.getRankTo());
            standingRealm.setTitle(rank.getTitle());

            if(rank.getLastStats() != null){
                UserStats stats = new UserStats();
                stats.updateSessions(rank.getLastStats().getTrips());
                stats.setTotalDistance(rank.getLastStats().getTotalDistance());
                stats.setCredits(rank.getLastStats().getCredits());
                rank.getLastStats().getRegisteredAt();
                stats.updateRegisteredAt(rank.getLastStats().getRegisteredAt());

                standingRealm.updateStats(stats);
            }
            standings.add(standingRealm);
        }
        competitionRealm.updateAwards(standings);

        return competitionRealm;
    }

    /**
     * Sorts the caller's list in place by ascending getOrder before mapping, so the caller sees
     * its own list reordered and must pass a mutable one; Collections.sort on an unmodifiable list
     * throws UnsupportedOperationException. Orders 3, 1, 2 come out as 1, 2, 3, and because the
     * sort is stable, equal orders keep their input order.
     */
    public static RealmList<ConsentRealm> toConsentRealms(List<O7Consent> consentList) {
        Collections.sort(consentList, (lhs, rhs) -> lhs.getOrder() - rhs.getOrder());

        final RealmList<ConsentRealm> array = new RealmList<>();
        for (O7Consent consent : consentList) {
            final ConsentRealm consentRealm = new ConsentRealm();

            consentRealm.setName(consent.getName());
            // A null version becomes the empty string rather than staying null, and so does a null
            // respondedAt below.
            consentRealm.setVersion(consent.getVersion() != null ? consent.getVersion() : "");
            consentRealm.setAccepted(consent.isAccepted());
            consentRealm.setMandatory(consent.isMandatory());
            consentRealm.setRespondedAt(consent.getRespondedAt() != null ? consent.getRespondedAt() : "");
            consentRealm.setOrder(consent.getOrder());

            final RealmList<ConsentLabelRealm> consentLabels = new RealmList<>();
            // The label list of every consent must be non-null because it is iterated directly;
            // each label's link is copied only when present.
            for (O7ConsentLabel crl : consent.getO7ConsentLabels()) {
                final ConsentLabelRealm consentLabelRealm = new ConsentLabelRealm();

                consentLabelRealm.setLanguage(crl.getLanguage());
                consentLabelRealm.setTitle(crl.getTitle());
                consentLabelRealm.setDescription(crl.getDescription());

                if (crl.getLink() != null) {
                    consentLabelRealm.setLink(crl.getLink());
                }
                consentLabels.add(consentLabelRealm);
            }

            // Labels are set only when at least one exists, so a consent with no labels keeps the
            // ConsentRealm default instead of an empty list.
            if (consentLabels.size() > 0) {
                consentRealm.setConsentLabels(consentLabels);
            }

            array.add(consentRealm);
        }
        return array;
    }

    /**
     * Every field except the read flag is null-guarded, so a message with missing values keeps the
     * MessageRealm defaults for them; read is always copied.
     */
    public static MessageRealm toMessageRealm(O7Message message) {
        final MessageRealm realmMessage = new MessageRealm();

        if (message.getId() != null) {
            realmMessage.setId(message.getId());
        }

        if (message.getAction() != null) {
            realmMessage.setAction(message.getAction());
        }

        if (message.getCreatedAt() != null) {
            realmMessage.setCreatedAt(message.getCreatedAt());
        }

        if (message.getSubject() != null) {
            realmMessage.setSubject(message.getSubject());
        }

        if (message.getTitle() != null) {
            realmMessage.setTitle(message.getTitle());
        }

        if (message.getPreview() != null) {
            realmMessage.setPreview(message.getPreview());
        }

        if (message.getContent() != null) {
            realmMessage.setContent(message.getContent());
        }

        realmMessage.setRead(message.isRead());
        return realmMessage;
    }

    /**
     * A null list returns null and an empty list returns an empty list; each element goes through
     * toMessageRealm in order.
     */
    public static List<MessageRealm> toMessageRealms(List<O7Message> messages) {
        if (messages == null) {
            return null;
        }

        final List<MessageRealm> messageRealmList = new RealmList<>();
        for (O7Message message : messages) {
            messageRealmList.add(toMessageRealm(message));
        }

        return messageRealmList;
    }

    /**
     * Flattens performances into bars. A performance with a chart adds one entry per chart bar,
     * and one without a chart adds exactly one entry with no bar-specific data. For example, one
     * performance with three chart bars plus one without a chart give four entries. A chart with
     * zero bars adds nothing for that performance.
     */
    public static RealmList<PerformanceBarRealm> toPerformanceBarRealms(List<O7Performance> performanceList) {
        final RealmList<PerformanceBarRealm> performanceBarRealmList = new RealmList<>();
        for (O7Performance p : performanceList) {
            final O7PerformanceChart chart = p.getChart();
            if (chart != null) {
                // The bar list is fetched from the chart on each pass and must be non-null for a
                // chart that is present.
                for (int i = 0; i < chart.getO7PerformanceBars().size(); i++) {
                    final O7PerformanceBar o7PerformanceBar = chart.getO7PerformanceBars().get(i);
                    final PerformanceBarRealm performanceBarRealm = new PerformanceBarRealm();

                    fillPerformanceBar(p, performanceBarRealm, o7PerformanceBar);
                    // The primary key is generated only after fillPerformanceBar has run, so it is
                    // created on a fully populated bar; the chart-less branch below keeps the same
                    // order.
                    performanceBarRealm.generatePrimaryKey();

                    performanceBarRealmList.add(performanceBarRealm);
                }
            } else {
                final PerformanceBarRealm performanceBarRealm = new PerformanceBarRealm();

                fillPerformanceBar(p, performanceBarRealm, null);
                performanceBarRealm.generatePrimaryKey();

                performanceBarRealmList.add(performanceBarRealm);
            }
        }

        return performanceBarRealmList;
    }

    /**
     * Id, title and tagline are copied for every promo code without checks. Each nested object
     * (retailer, event, code, links, logo) is built only when its source is present. The list must
     * be non-null, and the output keeps input order.
     */
    public static RealmList<PromoCodeRealm> toPromoCodeRealms(@NonNull List<O7PromoCode> list) {
        final RealmList<PromoCodeRealm> realmList = new RealmList<>();

        for (O7PromoCode o7PromoCode : list) {
            final PromoCodeRealm promoCode = new PromoCodeRealm();

            promoCode.setId(o7PromoCode.getId());
            promoCode.setTitle(o7PromoCode.getTitle());
            promoCode.setTagline(o7PromoCode.getTagline());

            final O7Retailer r = o7PromoCode.getO7Retailer();
            if (r != null) {
                final RetailerRealm retailerRealm = new RetailerRealm();
                retailerRealm.setName(r.getName());

                promoCode.setRetailer(retailerRealm);
            }

            if (o7PromoCode.getExpiresAt() != null) {
                promoCode.setExpiresAt(o7PromoCode.getExpiresAt());
            }

            if (o7PromoCode.getAwardedAt() != null) {
                promoCode.setAwardedAt(o7PromoCode.getAwardedAt());
            }

            if (o7PromoCode.getUsedAt() != null) {
                promoCode.setUsedAt(o7PromoCode.getUsedAt());
            }

            final O7PromoCodeEvent e = o7PromoCode.getO7PromoCodeEvent();
            if (e != null) {
                final PromoCodeEventRealm promoCodeEventRealm = new PromoCodeEventRealm();
                promoCodeEventRealm.setName(e.getName());

                if (e.getType() != null) {
                    // The event type enum is stored through its getType() string; a null type
                    // leaves the event's type unset while its name is still copied.
                    promoCodeEventRealm.setType(e.getType().getType());
                }

                promoCode.setPromoCodeEvent(promoCodeEventRealm);
            }

            final O7Code c = o7PromoCode.getO7Code();
            if (c != null) {
                final CodeRealm codeRealm = new CodeRealm();

                codeRealm.setType(c.getType());
                codeRealm.setValue(c.getValue());
                promoCode.setCode(codeRealm);
            }

            final O7PromoCodeLinks l = o7PromoCode.getLinks();
            if (l != null) {
                // The links object is attached whenever the source has links, even when both the
                // info and e-shop values are null.
                final PromoCodeRealmLink promoCodeRealmLink = new PromoCodeRealmLink();
                if (l.getInfo() != null) {
                    promoCodeRealmLink.setInfo(l.getInfo());
                }

                if (l.getEshop() != null) {
                    promoCodeRealmLink.setEshop(l.getEshop());
                }

                promoCode.setLinks(promoCodeRealmLink);
            }

            final O7Logo o7Logo = o7PromoCode.getO7Logo();
            if (o7Logo != null) {
                final LogoRealm logoRealm = new LogoRealm();
                // Logo strings are copied only when non-empty, so an empty background, icon or
                // thumbnail stays at the LogoRealm default instead of being stored as an empty
                // string.
                if (!AppHelpers.isNullOrEmpty(o7Logo.getBackground())) {
                    logoRealm.setBackgroundColor(o7Logo.getBackground());
                }

                if (!AppHelpers.isNullOrEmpty(o7Logo.getIcon())) {
                    logoRealm.setIcon(o7Logo.getIcon());
                }

                if (!AppHelpers.isNullOrEmpty(o7Logo.getThumbnail())) {
                    logoRealm.setThumbnail(o7Logo.getThumbnail());
                }

                promoCode.setLogo(logoRealm);
            }

            realmList.add(promoCode);
        }
        return realmList;
    }

    /**
     * A null or empty input returns null, so callers must handle null for both cases. Each of the
     * ten numeric fields is copied only when the source value is non-null.
     */
    public static List<FenviVioRealm> toFenviVioRealms(List<O7FenviVio> fenviVioList) {
        if (fenviVioList == null || fenviVioList.size() == 0) {
            return null;
        }

        final List<FenviVioRealm> fenviVioRealmList = new RealmList<>();
        for (O7FenviVio fenviVio : fenviVioList) {
            final FenviVioRealm fenviVioRealm = new FenviVioRealm();

            if(fenviVio.getTimeUnit() != null){
                fenviVioRealm.setTimeUnit(fenviVio.getTimeUnit());
            }

            if(fenviVio.getAvailable() != null){
                fenviVioRealm.setAvailable(fenviVio.getAvailable());
            }

            if(fenviVio.getFromRegistration() != null){
                fenviVioRealm.setFromRegistration(fenviVio.getFromRegistration());
            }

            if(fenviVio.getFromTrips() != null){
                fenviVioRealm.setFromTrips(fenviVio.getFromTrips());
            }

            if(fenviVio.getFromBadges() != null){
                fenviVioRealm.setFromBadges(fenviVio.getFromBadges());
            }

            if(fenviVio.getFromStars() != null){
                fenviVioRealm.setFromStars(fenviVio.getFromStars());
            }

            if(fenviVio.getOther() != null){
                fenviVioRealm.setOther(fenviVio.getOther());
            }

            if(fenviVio.getRedeems() != null){
                fenviVioRealm.setRedeems(fenviVio.getRedeems());
            }

            if(fenviVio.getDonations() != null){
                fenviVioRealm.setDonations(fenviVio.getDonations());
            }

            if(fenviVio.getEarned() != null){
                fenviVioRealm.setEarned(fenviVio.getEarned());
            }

            fenviVioRealmList.add(fenviVioRealm);
        }

        return fenviVioRealmList;
    }

    /**
     * A null overview returns null. Stars and score are copied unconditionally, and the badges,
     * the four metrics and the nubie block are each added only when present.
     */
    public static ScorecardOverviewRealm toScorecardOverviewRealm(O7AnalyticsOverview overview) {
        if (overview == null) {
            return null;
        }

        final ScorecardOverviewRealm scorecard = new ScorecardOverviewRealm();
        scorecard.setStars(overview.getStars());
        scorecard.setScore(overview.getScore());

        if(overview.getBadges() != null) {
            // Each badge string is wrapped in its own RealmString in input order, with duplicates
            // kept. A null badge list leaves badges unset, and an empty one sets an empty list.
            final RealmList<RealmString> badges = new RealmList<>();
            for (String badge : overview.getBadges()) {
                badges.add(new RealmString(badge));
            }
            scorecard.setBadges(badges);
        }

        // The four metrics go through fillMetric, each into its own new MetricRealm, so no
        // MetricRealm instance is shared between fields.
        final O7Metric o7SpeedingMetric = overview.getSpeeding();
        if (o7SpeedingMetric != null) {
            final MetricRealm speedingMetric = new MetricRealm();
            fillMetric(o7SpeedingMetric, speedingMetric);
            scorecard.setSpeeding(speedingMetric);
        }

        final O7Metric o7MobileUsageMetric = overview.getMobileUsage();
        if (o7MobileUsageMetric != null) {
            final MetricRealm mobileUsageMetricRealm = new MetricRealm();
            fillMetric(o7MobileUsageMetric, mobileUsageMetricRealm);
            scorecard.setMobileUsage(mobileUsageMetricRealm);
        }

        final O7Metric o7HarshBrakingsMetric = overview.getHarshBrakings();
        if (o7HarshBrakingsMetric != null) {
            final MetricRealm harshBrakingsMetricRealm = new MetricRealm();
            fillMetric(o7HarshBrakingsMetric, harshBrakingsMetricRealm);
            scorecard.setHarshBrakings(harshBrakingsMetricRealm);
        }

        final O7Metric o7HarshAccelerationsMetric = overview.getHarshAccelerations();
        if (o7HarshAccelerationsMetric != null) {
            final MetricRealm harshAccelerationsMetricRealm = new MetricRealm();
            fillMetric(o7HarshAccelerationsMetric, harshAccelerationsMetricRealm);
            scorecard.setHarshAccelerations(harshAccelerationsMetricRealm);
        }

        final O7Nubie n = overview.getO7Nubie();
        if (n != null) {
            final NubieRealm nubieRealm = new NubieRealm();

            // All four nubie counts are copied without null checks once the nubie block exists.
            nubieRealm.setRequiredTrips(n.getRequiredTrips());
            nubieRealm.setRequiredDistance(n.getRequiredDistance());
            nubieRealm.setTotalTrips(n.getTotalTrips());
            nubieRealm.setTotalDistance(n.getTotalDistance());

            scorecard.setNubie(nubieRealm);
        }

        return scorecard;
    }

    /**
     * Writes performance-level values to the target and then, when a bar is given, bar-level
     * values. Every bar from one performance therefore shares the same time unit, trend, score,
     * metrics and distance, and differs only in bar score, trend and dates. A null performance or
     * target makes the call a no-op, and a null bar fills only the performance-level values.
     */
    private static void fillPerformanceBar(O7Performance p, PerformanceBarRealm performanceBarRealm, O7PerformanceBar o7PerformanceBar) {
        if (p == null || performanceBarRealm == null) {
            return;
        }

        final String timeUnit = p.getTimeUnit();
        if (!AppHelpers.isNullOrEmpty(timeUnit)) {
            performanceBarRealm.setTimeUnit(timeUnit);
        }

        final Integer currentTrend = p.getCurrentTrend();
        if (currentTrend != null) {
            performanceBarRealm.setCurrentTrend(currentTrend);
        }

        final Integer score = p.getScore();
        if (score != null) {
            // The performance score is stored as the time-unit score so that it stays apart from
            // the per-bar score written below.
            performanceBarRealm.setTimeUnitScore(score);
        }

        final O7Metric speedingMetric = p.getSpeeding();
        if (speedingMetric != null) {
            // A fresh MetricRealm is built for each metric on each bar, so bars from one
            // performance never share metric objects.
            final MetricRealm speedingMetricRealm = new MetricRealm();
            fillMetric(speedingMetric, speedingMetricRealm);

            performanceBarRealm.setSpeeding(speedingMetricRealm);
        }

        final O7Metric harshBrakingsMetric = p.getHarshBrakings();
        if (harshBrakingsMetric != null) {
            final MetricRealm harshBrakingsMetricRealm = new MetricRealm();
            fillMetric(harshBrakingsMetric, harshBrakingsMetricRealm);

            performanceBarRealm.setHarshBrakings(harshBrakingsMetricRealm);
        }

        final O7Metric mobileUsageMetric = p.getMobileUsage();
        if (mobileUsageMetric != null) {
            final MetricRealm mobileUsageMetricRealm = new MetricRealm();
            fillMetric(mobileUsageMetric, mobileUsageMetricRealm);

            performanceBarRealm.setMobileUsage(mobileUsageMetricRealm);
        }

        final O7Metric harshAccelerationsMetric = p.getHarshAccelerations();
        if (harshAccelerationsMetric != null) {
            final MetricRealm harshAccelerationsMetricRealm = new MetricRealm();
            fillMetric(harshAccelerationsMetric, harshAccelerationsMetricRealm);

            performanceBarRealm.setHarshAccelerations(harshAccelerationsMetricRealm);
        }

        final Double totalDistance = p.getTotalDistance();
        if (totalDistance != null) {
            performanceBarRealm.setTotalDistance(totalDistance);
        }

        if (o7PerformanceBar != null) {
            final Integer currentBarScore = o7PerformanceBar.getScore();
            if (currentBarScore != null) {
                performanceBarRealm.setScore(currentBarScore);
            }

            final Integer trend = o7PerformanceBar.getTrend();
            if (trend != null) {
                performanceBarRealm.setTrend(trend);
            }

            final String dateFrom = o7PerformanceBar.getDateFrom();
            // The millis value is copied only together with a non-empty dateFrom, so a bar without
            // that date keeps the default millis.
            if (!AppHelpers.isNullOrEmpty(dateFrom)) {
                performanceBarRealm.setDateFrom(dateFrom);
                performanceBarRealm.setDateFromMillis(o7PerformanceBar.getDateFromMillis());
            }

            final String dateTo = o7PerformanceBar.getDateTo();
            if (!AppHelpers.isNullOrEmpty(dateTo)) {
                performanceBarRealm.setDateTo(dateTo);
            }
        }
    }

    /**
     * The core trip values are copied without checks. Boxed optional values, nested fee, highlight
     * and weather objects, and notification strings are copied only when present. The trip must be
     * non-null.
     */
    public static TripRealm toTripRealm(@NonNull O7Trip trip) {

        TripRealm tripRealm = new TripRealm();
        tripRealm.setId(trip.getId());
        tripRealm.setUserId(trip.getUserId());
        tripRealm.setTripStart(trip.getTripStart());
        tripRealm.setTripStop(trip.getTripStop());
        tripRealm.setRejected(trip.isRejected());
        tripRealm.setTotalDuration(trip.getTotalDuration());
        tripRealm.setTotalDistance(trip.getTotalDistance());
        tripRealm.setHarshAccelerations(trip.getHarshAccelerations());
        tripRealm.setHarshBrakings(trip.getHarshBrakings());
        tripRealm.setHarshCornerings(trip.getHarshCornerings());
        tripRealm.setRiskyHours(trip.getRiskyHours());
        tripRealm.setHighwayDistance(trip.getHighwayDistance());
        tripRealm.setScore(trip.getScore());
        tripRealm.setAverageSpeed(trip.getAverageSpeed());
        tripRealm.setMaxSpeed(trip.getMaxSpeed());
        tripRealm.setSpeeding(trip.getSpeeding());
        tripRealm.setMobileUsage(trip.getMobileUsage());
        tripRealm.setAction(trip.getAction());
        tripRealm.setDriver(trip.isDriver());
        if (trip.getVehicleType() != null) {
            tripRealm.setVehicleType(trip.getVehicleType());
        }
        // isPersonal returns a boxed value here, so a null leaves the personal flag at its
        // TripRealm default rather than turning into false.
        if (trip.isPersonal() != null) {
            tripRealm.setPersonal(trip.isPersonal());
        }
        tripRealm.setCharacterizationsNumber(trip.getCharacterizationsNumber());
        if (trip.getHaCount() != null) {
            tripRealm.setHaCount(trip.getHaCount());
        }
        if (trip.getHaAggressiveness() != null) {
            tripRealm.setHaAggressiveness(trip.getHaAggressiveness());
        }
        if (trip.getHbCount() != null) {
            tripRealm.setHbCount(trip.getHbCount());
        }
        if (trip.getHbAggressiveness() != null) {
            tripRealm.setHbAggressiveness(trip.getHbAggressiveness());
        }
        if (trip.getMobileUseDuration() != null) {
            tripRealm.setMobileUseDuration(trip.getMobileUseDuration());
        }
        if (trip.getSpeedingDuration() != null) {
            tripRealm.setSpeedingDuration(trip.getSpeedingDuration());
        }
        final O7FenviVioTripInfo o7FenviVio = trip.getFenviVio();
        // The credited-at value is guarded, while total, basic, badge and star are copied as they
        // are once the block exists.
        if (o7FenviVio != null) {
            FenviVioTripInfoRealm fenviVio = new FenviVioTripInfoRealm();
            if (o7FenviVio.getCreditedAt() != null) {
                fenviVio.setCreditedAt(o7FenviVio.getCreditedAt());
            }

            fenviVio.setTotal(o7FenviVio.getTotal());
            fenviVio.setBasic(o7FenviVio.getBasic());
            fenviVio.setBadge(o7FenviVio.getBadge());
            fenviVio.setStar(o7FenviVio.getStar());

            tripRealm.setFenviVioTripInfoRealm(fenviVio);
        }

        if (trip.getReadAt() != null) {
            tripRealm.setReadAt(trip.getReadAt());
        }

        // The location array holds latitude at index 0 and longitude at index 1, so a non-null
        // array needs at least two elements or an ArrayIndexOutOfBoundsException follows. The stop
        // location below follows the same rule.
        if (trip.getStartLocation() != null) {
            tripRealm.setStartLocationLat(trip.getStartLocation()[0]);
            tripRealm.setStartLocationLng(trip.getStartLocation()[1]);
        }

        if (trip.getStartLocality() != null) {
            tripRealm.setStartLocality(trip.getStartLocality());
        }

        if (trip.getStopLocation() != null) {
            tripRealm.setStopLocationLat(trip.getStopLocation()[0]);
            tripRealm.setStopLocationLng(trip.getStopLocation()[1]);
        }

        if (trip.getStopLocality() != null) {
            tripRealm.setStopLocality(trip.getStopLocality());
        }

        tripRealm.setDaylight(trip.isDaylight());

        final O7TripHighLight o7TripHighLight = trip.getO7TripHighLight();
        // The highlight metric list must be non-null; each metric gets its position, name and
        // value before setMetricId is called on it.
        if (o7TripHighLight != null) {
            final TripHighLightRealm tripHighLightRealm = new TripHighLightRealm();
            final RealmList<TripHighLightMetricsRealm> metricsRealmList = new RealmList<>();

            for (O7TripHighlightMetric o7TripHighlightMetric : o7TripHighLight.getO7TripHighlightMetrics()) {
                TripHighLightMetricsRealm metric = new TripHighLightMetricsRealm();
                metric.setPosition(o7TripHighlightMetric.getPosition());
                metric.setName(o7TripHighlightMetric.getName());
                metric.setValue(o7TripHighlightMetric.getValue());
                metric.setMetricId();

                metricsRealmList.add(metric);
            }
            tripHighLightRealm.setHighLightMetricsRealmList(metricsRealmList);

            final String message = o7TripHighLight.getMessage();
            // An empty highlight message is skipped, leaving the TripHighLightRealm default, while
            // the default flag is always copied.
            if (!AppHelpers.isNullOrEmpty(message)) {
                tripHighLightRealm.setMessage(message);
            }

            tripHighLightRealm.setDefault(o7TripHighLight.isDefault());
            tripRealm.setTripHighLight(tripHighLightRealm);
        }

        tripRealm.setRejected(trip.isRejected());
        // A rejected trip with a null or empty reason gets the enum name of INVALID_DATA as its
        // reason. A source reason of "" therefore becomes "INVALID_DATA". A trip that is not
        // rejected leaves the reason unset even if the source carries one.
        if (trip.isRejected()) {
            tripRealm.setTripRejectionReason(!AppHelpers.isNullOrEmpty(trip.getRejectionReason()) ?
                    trip.getRejectionReason() : O7TripRejectionReason.INVALID_DATA.name());
        }

        // Notification title, message and prediction are each copied only when non-empty.
        if (!AppHelpers.isNullOrEmpty(trip.getNotificationTitle())) {
            tripRealm.setNotificationTitle(trip.getNotificationTitle());
        }

        if (!AppHelpers.isNullOrEmpty(trip.getNotificationMessage())) {
            tripRealm.setNotificationMessage(trip.getNotificationMessage());
        }

        if (!AppHelpers.isNullOrEmpty(trip.getNotificationPrediction())) {
            tripRealm.setNotificationPrediction(trip.getNotificationPrediction());
        }

        if (trip.getWeatherInfo() != null) {
            O7WeatherInfo weatherInfo = trip.getWeatherInfo();

            WeatherInfoRealm weatherInfoRealm = new WeatherInfoRealm();
            // The weather code is copied only when non-null, while conditions are copied as they
            // are.
            if (weatherInfo.getCode() != null) {
                weatherInfoRealm.setCode(weatherInfo.getCode());
            }
            weatherInfoRealm.setConditions(weatherInfo.getConditions());
            tripRealm.setWeatherInfo(weatherInfoRealm);
        }

        return tripRealm;
    }

    /**
     * A null list returns null and an empty list returns an empty list, with each trip mapped
     * through toTripRealm in order.
     */
    public static List<TripRealm> toTripRealms(List<O7Trip> trips) {
        if (trips == null) {
            return null;
        }

        final List<TripRealm> tripRealmList = new RealmList<>();
        for (O7Trip trip : trips) {
            tripRealmList.add(toTripRealm(trip));
        }

        return tripRealmList;
    }

    /**
     * A null or empty input returns null before the realm is used. Otherwise each usage gets its
     * optional totals, the vehicle id when given, a primary key and, when a chart exists, a list
     * of bars. Each bar list, and at the end the full usage list, is passed with the realm to
     * UsageRealmQueries.
     */
    public static RealmList<UsageRealm> toUsageRealms(Realm realm, List<O7Usage> usageList, Long vehicleId) {
        if (usageList == null || usageList.size() == 0) {
            return null;
        }

        final RealmList<UsageRealm> rUsageList = new RealmList<>();
        for (O7Usage u : usageList) {
            final UsageRealm usage = new UsageRealm();

            final String timeUnit = u.getTimeUnit();
            if (!AppHelpers.isNullOrEmpty(timeUnit)) {
                usage.setTimeUnit(timeUnit);
            }

            final Double totalDistance = u.getTotalDistance();
            if (totalDistance != null) {
                usage.setTotalDistance(totalDistance);
            }

            final Integer totalTrips = u.getTotalTrips();
            if (totalTrips != null) {
                usage.setTotalTrips(totalTrips);
            }

            final Long duration = u.getDuration();
            if (duration != null) {
                usage.setDuration(duration);
            }

            final Integer durationPercentage = u.getDurationPercentage();
            if (durationPercentage != null) {
                usage.setDurationPercentage(durationPercentage);
            }

            final Double avgDistance = u.getAvgDistance();
            if (avgDistance != null) {
                usage.setAvgDistance(avgDistance);
            }

            final Double driverDistance = u.getDriverDistance();
            if (driverDistance != null) {
                usage.setDriverDistance(driverDistance);
            }

            final Double businessDistance = u.getBusinessDistance();
            if (businessDistance != null) {
                usage.setBusinessDistance(businessDistance);
            }

            final Double personalDistance = u.getPersonalDistance();
            if (personalDistance != null) {
                usage.setPersonalDistance(personalDistance);
            }

            final Integer personalPercentage = u.getPersonalPercentage();
            if (personalPercentage != null) {
                usage.setPersonalPercentage(personalPercentage);
            }

            final Integer businessPercentage = u.getBusinessPercentage();
            if (businessPercentage != null) {
                usage.setBusinessPercentage(businessPercentage);
            }

            // The vehicle id is set before generatePrimaryKey runs, so the key is generated on a
            // usage that already holds it when one was given.
            if (vehicleId != null) {
                usage.setVehicleId(vehicleId);
            }

            usage.generatePrimaryKey();

            final O7UsageChart o7Chart = u.getO7UsageChart();
            if (o7Chart != null) {
                // One overflow distance is read per chart and copied onto every bar in it. For
                // example, a chart with overflow 12.5 and three bars gives three bars that each
                // hold 12.5.
                double overflowDistance = o7Chart.getOverflowDistance();
                List<O7UsageBar> o7UsageBars = o7Chart.getO7UsageBarList();
                RealmList<UsageBarRealm> usageBarRealmList = new RealmList<>();
                for (O7UsageBar o7UsageBar : o7UsageBars) {
                    final UsageBarRealm usageBarRealm = new UsageBarRealm();
                    // The usage's time unit is copied onto every bar without the emptiness check
                    // applied to the usage itself, so a null or empty time unit reaches the bars
                    // as it is.
                    usageBarRealm.setTimeUnit(timeUnit);
                    usageBarRealm.setOverflowDistance(overflowDistance);

                    if (vehicleId != null) {
                        usageBarRealm.setVehicleId(vehicleId);
                    }

                    final Double personal = o7UsageBar.getPersonal();
                    if (personal != null) {
                        usageBarRealm.setPersonal(personal);
                    }

                    final Double business = o7UsageBar.getBusiness();
                    if (business != null) {
                        usageBarRealm.setBusiness(business);
                    }

                    final String dateFrom = o7UsageBar.getDateFrom();
                    if (!AppHelpers.isNullOrEmpty(dateFrom)) {
                        usageBarRealm.setDateFrom(dateFrom);
                        // The bar's millis value is copied only alongside a non-empty dateFrom,
                        // the same rule fillPerformanceBar applies.
                        usageBarRealm.setDateFromMillis(o7UsageBar.getDateFromMillis());
                    }

                    final String dateTo = o7UsageBar.getDateTo();
                    if (!AppHelpers.isNullOrEmpty(dateTo)) {
                        usageBarRealm.setDateTo(dateTo);
                    }

                    // Each bar's key is generated last, after vehicle id, time unit and dates are
                    // set.
                    usageBarRealm.generatePrimaryKey();

                    usageBarRealmList.add(usageBarRealm);
                }
                // The usage is added before its bar list is passed with the realm to
                // removeUsageBarListener; the usage's position in the result does not depend on
                // whether it has a chart.
                rUsageList.add(usage);
                UsageRealmQueries.removeUsageBarListener(realm, usageBarRealmList);
            } else {
                rUsageList.add(usage);
            }
        }
        // Runs once per call, after every usage has been mapped, with the complete list.
        UsageRealmQueries.removeUsageListener(realm, rUsageList);

        return rUsageList;
    }

    /**
     * Package-private and shared by the scorecard and performance-bar mapping. The source metric
     * is dereferenced without a check, so it must be non-null, which every caller in this class
     * ensures. Score, percentage and average are copied when non-null and the message only when
     * non-empty; any other value keeps the MetricRealm default.
     */
    static void fillMetric(O7Metric o7Metric, MetricRealm metric) {
        final Integer score = o7Metric.getScore();
        if (score != null) {
            metric.setScore(score);
        }

        final Integer percentage = o7Metric.getPercentage();
        if (percentage != null) {
            metric.setPercentage(percentage);
        }

        final Integer avg = o7Metric.getAvg();
        if (avg != null) {
            metric.setAvg(avg);
        }

        final String msg = o7Metric.getMsg();
        if (!AppHelpers.isNullOrEmpty(msg)) {
            metric.setMsg(msg);
        }
    }
}
