/*
 * Describes one challenge: its id, creation and archive dates, state, type, execution, objectives,
 * links and display text. name, content and logo start as empty strings, so display code gets ""
 * rather than null before they are set; every other reference field starts null.
 */
package io.peltaren.sdk.android.model;

import java.util.Date;
import java.util.List;

public class O7Challenge {
    /**
     * java.util.Date is mutable and the getters return the stored instance, so a caller that
     * changes the returned date changes this challenge too.
     */
    private Date archivedAt;
    private Date createdAt;
    private O7ChallengeExecution execution;
    private String id;
    private O7Links o7Links;
    private List<O7ChallengeObjective> objectives;
    private O7ChallengeState state;
    private O7ChallengeType type;
    /**
     * The setters accept null, so these empty-string defaults only last until a setter replaces
     * them.
     */
    private String name = "";
    private String content = "";
    private String logo = "";

    public Date getArchivedAt() {
        return archivedAt;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public O7ChallengeExecution getExecution() {
        return execution;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public O7Links getO7Links() {
        return o7Links;
    }

    /**
     * Returns the stored list directly, and it is null until set, since no default list is
     * created.
     */
    public List<O7ChallengeObjective> getObjectives() {
        return objectives;
    }

    public O7ChallengeState getState() {
        return state;
    }

    public O7ChallengeType getType() {
        return type;
    }

    public void setArchivedAt(Date archivedAt) {
        this.archivedAt = archivedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setExecution(O7ChallengeExecution execution) {
        this.execution = execution;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setO7Links(O7Links o7Links) {
        this.o7Links = o7Links;
    }

    public void setObjectives(List<O7ChallengeObjective> objectives) {
        this.objectives = objectives;
    }

    public void setState(O7ChallengeState state) {
        this.state = state;
    }

    public void setType(O7ChallengeType type) {
        this.type = type;
    }
}
