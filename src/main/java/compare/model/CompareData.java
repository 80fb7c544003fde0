/*
 * Value holder that pairs a compare category with a nullable score, with equality and hashing over
 * both fields.
 */
package compare.model;

import java.util.Objects;

public final class CompareData {
    private CompareType compareType;
    private Integer score;

    public CompareData(CompareType compareType, Integer score) {
        this.compareType = compareType;
        this.score = score;
    }

    public final CompareType getCompareType() {
        return compareType;
    }

    public final Integer getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompareData) {
                CompareData other = (CompareData) o;
                // Objects.equals lets two null types or two null scores count as equal.
                if (Objects.equals(compareType, other.compareType) && Objects.equals(score, other.score)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CompareType type = compareType;
        // Combines as 31 × hash(type) + hash(score), with a null field counting as 0; for example,
        // a null type with score 5 hashes to 0 × 31 + 5 = 5.
        int result = (type != null ? type.hashCode() : 0) * 31;
        Integer value = score;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CompareData(compareType=" + compareType + ", score=" + score + ")";
    }
}
