/*
 * Describes a fitness goal as immutable values that can be passed between processes as parcels. It
 * holds a time window, a list of activity codes, a recurrence, an objective type number and three
 * objective holders (metric, duration and frequency), each of which is its own nested parcelable.
 * Every class here hands writeToParcel to a matching creator class and exposes a CREATOR for
 * reading back. Equality in every class compares the payload fields through a private matches
 * method and leaves out versionCode, so instances that differ only in version compare equal. The
 * outer goal compares its nested parts by calling their own equals through Objects.equal.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Collections;
import java.util.List;

/**
 * A user's objective in the supported metrics available to the googlefit API.
 */
public class Goal extends AbstractSafeParcelable {
    /**
     * Rebuilds a Goal from a parcel; reading back has to mirror what GoalCreator.writeToParcel
     * writes.
     */
    public static final Parcelable.Creator<Goal> CREATOR = new GoalCreator();
    /** Metric-based fitness objective **/
    private final MetricObjective metricObjective;
    /** Recurrence scheme **/
    private final Recurrence recurrence;
    /** Duration-based fitness objective **/
    private final DurationObjective durationObjective;
    /** Frequency-based fitness objective **/
    private final FrequencyObjective frequencyObjective;
    /** Version code **/
    private final int versionCode;
    /** Start time **/
    private final long startTime;
    /** End time **/
    private final long endTime;
    /** List of activity type encoding **/
    private final List<Integer> activities;
    /** Objective type **/
    private final int objectiveType;

    /**
     * A metric objective describes an objective based on a data type, given by the data type name,
     * a target value and an initial value.
     */
    public static class MetricObjective extends AbstractSafeParcelable {
        public static final Parcelable.Creator<MetricObjective> CREATOR = new MetricObjectiveCreator();
        private final String dataTypeName;
        private final double value;
        private final double initialValue;
        private final int versionCode;

        /**
         * Stores the values as given with no range checks; both the target value and the initial
         * value count toward equality.
         */
        MetricObjective(int versionCode, String dataTypeName, double value, double initialValue) {
            this.versionCode = versionCode;
            this.dataTypeName = dataTypeName;
            this.value = value;
            this.initialValue = initialValue;
        }

        /**
         * Doubles are compared exactly, so targets of 10000.0 and 10000.0000001 make different
         * objectives, while data type names are compared by content.
         */
        private boolean matches(MetricObjective metricObjective) {
            return Objects.equal(this.dataTypeName, metricObjective.dataTypeName) && this.value == metricObjective.value && this.initialValue == metricObjective.initialValue;
        }

        public String getDataTypeName() {
            return this.dataTypeName;
        }

        public double getValue() {
            return this.value;
        }

        public double getInitialValue() {
            return this.initialValue;
        }

        public boolean equals(Object that) {
            return this == that || ((that instanceof MetricObjective) && matches((MetricObjective) that));
        }

        int getVersionCode() {
            return this.versionCode;
        }

        /**
         * Hashes only the data type name. Equal objectives share that name, so their hashes agree,
         * while objectives on the same type with different targets collide.
         */
        public int hashCode() {
            return this.dataTypeName.hashCode();
        }

        public String toString() {
            return Objects.toStringHelper(this).add("dataTypeName", this.dataTypeName).add("value", Double.valueOf(this.value)).add("initialValue", Double.valueOf(this.initialValue)).toString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            MetricObjectiveCreator.writeToParcel(this, dest, flags);
        }
    }

    /**
     * <p>Let the user define a recurring goal.</p>
     * <p>The recurrence is defined as a pair of (count, time unit).</p>
     * <p>The recurrence period can be day, week or month and the count is the number of units. For example, the recurrence period could be 1, week.</p>
     */
    public static class Recurrence extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Recurrence> CREATOR = new RecurrenceCreator();
        private final int count;
        private final int unit;
        private final int versionCode;

        /**
         * Fails through checkState unless unit is 1, 2 or 3, which unitName maps to day, week and
         * month; count gets no check.
         */
        Recurrence(int versionCode, int count, int unit) {
            this.versionCode = versionCode;
            this.count = count;
            com.google.android.gms.common.internal.Preconditions.checkState(unit > 0 && unit <= 3);
            this.unit = unit;
        }

        private boolean matches(Recurrence recurrence) {
            return this.count == recurrence.count && this.unit == recurrence.unit;
        }

        /**
         * Throws for any other unit, but the constructor already rejects those, so toString on a
         * Recurrence built through that constructor can name its unit.
         */
        private static String unitName(int unit) {
            switch (unit) {
                case 1:
                    return "day";
                case 2:
                    return "week";
                case 3:
                    return "month";
                default:
                    throw new IllegalArgumentException("invalid unit value");
            }
        }

        public int getUnit() {
            return this.unit;
        }

        public boolean equals(Object that) {
            return this == that || ((that instanceof Recurrence) && matches((Recurrence) that));
        }

        public int getCount() {
            return this.count;
        }

        int getVersionCode() {
            return this.versionCode;
        }

        /**
         * Hashes on the unit alone: a 1-week and a 2-week recurrence both hash to 2 but are not
         * equal.
         */
        public int hashCode() {
            return this.unit;
        }

        public String toString() {
            // Prints the unit by name; for example, count 1 and unit 2 prints as count=1 and
            // unit=week.
            return Objects.toStringHelper(this).add("count", Integer.valueOf(this.count)).add("unit", unitName(this.unit)).toString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            RecurrenceCreator.writeToParcel(this, dest, flags);
        }
    }

    /**
     * <p>Defines a frequency objective.</p>
     */
    public static class FrequencyObjective extends AbstractSafeParcelable {
        public static final Parcelable.Creator<FrequencyObjective> CREATOR = new FrequencyObjectiveCreator();
        private final int frequency;
        private final int versionCode;

        FrequencyObjective(int versionCode, int frequency) {
            this.versionCode = versionCode;
            this.frequency = frequency;
        }

        private boolean matches(FrequencyObjective frequencyObjective) {
            return this.frequency == frequencyObjective.frequency;
        }

        public boolean equals(Object that) {
            return this == that || ((that instanceof FrequencyObjective) && matches((FrequencyObjective) that));
        }

        public int getFrequency() {
            return this.frequency;
        }

        int getVersionCode() {
            return this.versionCode;
        }

        /**
         * Returns the frequency itself, the only field matches compares, so equal objectives hash
         * alike.
         */
        public int hashCode() {
            return this.frequency;
        }

        public String toString() {
            return Objects.toStringHelper(this).add("frequency", Integer.valueOf(this.frequency)).toString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            FrequencyObjectiveCreator.writeToParcel(this, dest, flags);
        }
    }

    /**
     * <p>Defines a duration objective.</p>
     */
    public static class DurationObjective extends AbstractSafeParcelable {
        public static final Parcelable.Creator<DurationObjective> CREATOR = new DurationObjectiveCreator();
        private final long duration;
        private final int versionCode;

        DurationObjective(int versionCode, long duration) {
            this.versionCode = versionCode;
            this.duration = duration;
        }

        private boolean matches(DurationObjective durationObjective) {
            return this.duration == durationObjective.duration;
        }

        public boolean equals(Object that) {
            return this == that || ((that instanceof DurationObjective) && matches((DurationObjective) that));
        }

        public long getDuration() {
            return this.duration;
        }

        int getVersionCode() {
            return this.versionCode;
        }

        public int hashCode() {
            // The cast keeps only the low 32 bits, so a duration of 4294967297 hashes to 1, the
            // same as a duration of 1; equality still compares the full long.
            return (int) this.duration;
        }

        public String toString() {
            return Objects.toStringHelper(this).add("duration", Long.valueOf(this.duration)).toString();
        }

        public void writeToParcel(Parcel dest, int flags) {
            DurationObjectiveCreator.writeToParcel(this, dest, flags);
        }
    }

    /**
     * Stores every argument as given except the activity list; the recurrence and the three
     * objectives are kept by reference.
     */
    Goal(int versionCode, long startTime, long endTime, List<Integer> list, Recurrence recurrence, int objectiveType, MetricObjective metricObjective, DurationObjective durationObjective, FrequencyObjective frequencyObjective) {
        this.versionCode = versionCode;
        this.startTime = startTime;
        this.endTime = endTime;
        // A null list becomes the immutable empty list, so getActivities and getActivityName never
        // see null.
        this.activities = list == null ? Collections.emptyList() : list;
        this.recurrence = recurrence;
        this.objectiveType = objectiveType;
        this.metricObjective = metricObjective;
        this.durationObjective = durationObjective;
        this.frequencyObjective = frequencyObjective;
    }

    /**
     * Compares every field except versionCode; the activities are compared as lists, so the same
     * codes in a different order make a different goal.
     */
    private boolean matches(Goal goal) {
        return this.startTime == goal.startTime && this.endTime == goal.endTime && Objects.equal(this.activities, goal.activities) && Objects.equal(this.recurrence, goal.recurrence) && this.objectiveType == goal.objectiveType && Objects.equal(this.metricObjective, goal.metricObjective) && Objects.equal(this.durationObjective, goal.durationObjective) && Objects.equal(this.frequencyObjective, goal.frequencyObjective);
    }

    public Recurrence getRecurrence() {
        return this.recurrence;
    }

    /**
     * Gets the type of the objective.
     * @return The type of the objective.
     */
    public int getObjectiveType() {
        return this.objectiveType;
    }

    /**
     * Gets the start time of the goal.
     * @return The start time.
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Gets the end time of the goal.
     * @return The end time.
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Gets the list of the activity ids.
     * @return The list of activity IDs.
     */
    public List<Integer> getActivities() {
        return this.activities;
    }

    /**
     * Gets the metric-based objective.
     * @return The metric-based objective.
     */
    public MetricObjective getMetricObjective() {
        return this.metricObjective;
    }

    /**
     * Gets the duration-based objective.
     * @return The duration-based objective.
     */
    public DurationObjective getDurationObjective() {
        return this.durationObjective;
    }

    /**
     * Gets the frequency-based objective.
     * @return The frequency-based objective.
     */
    public FrequencyObjective getFrequencyObjective() {
        return this.frequencyObjective;
    }

    public boolean equals(Object that) {
        return this == that || ((that instanceof Goal) && matches((Goal) that));
    }

    /**
     * Gives a name only when exactly one activity is set; an empty list and a two-entry list such
     * as [7, 8] both give null.
     */
    @Nullable
    public String getActivityName() {
        if (this.activities.isEmpty() || this.activities.size() > 1) {
            return null;
        }
        // Looks up the single activity code through ActivityTypes.getName.
        return com.google.android.gms.fitness.ActivityTypes.getName(this.activities.get(0).intValue());
    }

    int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Hashes on the objective type alone, a field that matches also compares, so equal goals hash
     * alike and all goals of one type share a bucket.
     */
    public int hashCode() {
        return this.objectiveType;
    }

    public String toString() {
        // Leaves out the start time, end time and objective type, and shows the activities only as
        // a name, which is null unless exactly one is set.
        return Objects.toStringHelper(this)
                .add("activity", getActivityName())
                .add("recurrence", this.recurrence)
                .add("metricObjective", this.metricObjective)
                .add("durationObjective", this.durationObjective)
                .add("frequencyObjective", this.frequencyObjective)
                .toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writing is delegated to GoalCreator, which is also the class behind CREATOR.
        GoalCreator.writeToParcel(this, dest, flags);
    }
}
