/*
 * Requests goals filtered by lists of data types, objective types and activity types, with a
 * GoalsCallback binder for the reply. The three lists define identity: equals compares them
 * directly, while hashCode and toString use activity names derived from the activity type ids
 * through ActivityTypes.getName. The callback and version code stay out of equality, and
 * GoalsReadRequestCreator does the parcelling.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.GoalsCallback;

import java.util.ArrayList;
import java.util.List;

public class GoalsReadRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<GoalsReadRequest> CREATOR = new GoalsReadRequestCreator();
	private final List<Integer> activityTypes;
	private final List<DataType> dataTypes;
	private final List<Integer> objectiveTypes;
	private final GoalsCallback service;
	private final int versionCode;

	GoalsReadRequest(int versionCode, IBinder service,
			List<DataType> dataTypes, List<Integer> objectiveTypes,
			List<Integer> activityTypes) {
		this.versionCode = versionCode;
		// A null binder is checked for here before wrapping, so service stays null and getBinder
		// then returns null.
		this.service = (service == null) ? null : GoalsCallback.Stub.asInterface(service);
		this.dataTypes = dataTypes;
		this.objectiveTypes = objectiveTypes;
		this.activityTypes = activityTypes;
	}

	private boolean matches(GoalsReadRequest other) {
		return Objects.equal(this.dataTypes, other.dataTypes)
				&& Objects.equal(this.objectiveTypes, other.objectiveTypes)
				&& Objects.equal(this.activityTypes, other.activityTypes);
	}

	public List<DataType> getDataTypes() {
		return this.dataTypes;
	}

	public IBinder getBinder() {
		return (this.service == null) ? null : this.service.asBinder();
	}

	public List<Integer> getActivityTypes() {
		return this.activityTypes;
	}

	public List<String> getActivityNames() {
		// activityTypes must not be null, because isEmpty is called on it directly. An empty list
		// yields null rather than an empty list of names, and that null is what hashCode and
		// toString then see.
		if (this.activityTypes.isEmpty()) {
			return null;
		}
		List<String> activityNames = new ArrayList<String>();

		// The names keep the order of the ids, one name per id, so the ids [7, 8] give a
		// two-element list with the name for 7 first.
		for (Integer activityType : this.activityTypes) {
			activityNames.add(com.google.android.gms.fitness.ActivityTypes.getName(activityType.intValue()));
		}

		return activityNames;
	}

	public List<Integer> getObjectiveTypes() {
		return this.objectiveTypes;
	}

	@Override
	public boolean equals(Object that) {
		return (this == that)
				|| ((that instanceof GoalsReadRequest) && matches((GoalsReadRequest) that));
	}

	int getVersionCode() {
		return versionCode;
	}

	@Override
	public int hashCode() {
		// Hashing names instead of ids stays consistent with equals, because equal activityTypes
		// lists always map to equal name lists.
		return Objects.hashCode(this.dataTypes, this.objectiveTypes,
				getActivityNames());
	}

	@Override
	public String toString() {
		return Objects.toStringHelper(this).add("dataTypes", this.dataTypes)
				.add("objectiveTypes", this.objectiveTypes)
				.add("activities", getActivityNames()).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		GoalsReadRequestCreator.writeToParcel(this, dest, flags);
	}

}
