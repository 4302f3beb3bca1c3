/*
 * Turns a comma-separated id list in one DataHolder row into objects from a sibling holder in a
 * shared list. Each getter names a list index and an id column. forEachMatchingRow then calls the
 * getter's RowCallback for every sibling row whose non-empty id is in the list, and the callback
 * wraps that row in a Ref or, for tuples, copies its name and value into a Bundle. The getters
 * expect actions at index 1, annotations at 2, tuples at 3 and conditions at 4.
 */
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public final class AppContentUtils
{
  public static ArrayList<AppContentAction> getActions(DataHolder holder, final ArrayList<DataHolder> holders, String column, int row)
  {
    final ArrayList actions = new ArrayList();
    forEachMatchingRow(holder, 1, column, "action_id", row, new RowCallback()
    {
      public void onRow(ArrayList<DataHolder> rowHolders, int matchedRow)
      {
        actions.add(new AppContentActionRef(holders, matchedRow));
      }
    }
    , holders);
    return actions;
  }

  // Calls back for each row of holders[listIndex] whose idColumn value is listed in the comma-separated column of holder's row.
  private static void forEachMatchingRow(DataHolder holder, int listIndex, String column, String idColumn, int row, RowCallback callback, ArrayList<DataHolder> holders)
  {
    DataHolder target = holders.get(listIndex);
    String ids = holder.getString(column, row, holder.getWindowIndex(row));
    // A null or empty id list produces no callbacks, so the getters return an empty list or
    // Bundle.
    if (!TextUtils.isEmpty(ids))
    {
      int count = target.getCount();
      // Ids are compared exactly as split, so spaces around commas stay part of an id. Example:
      // "a,c" against target ids a, b, c calls back for rows 0 and 2, in target row order.
      String[] idArray = ids.split(",");
      for (int j = 0; j < count; j++)
      {
        String id = target.getString(idColumn, j, target.getWindowIndex(j));
        if ((!TextUtils.isEmpty(id)) && (com.google.android.gms.common.util.ArrayUtils.contains(idArray, id)))
          callback.onRow(holders, j);
      }
    }
  }

  public static ArrayList<AppContentAnnotation> getAnnotations(DataHolder holder, final ArrayList<DataHolder> holders, String column, int row)
  {
    final ArrayList annotations = new ArrayList();
    forEachMatchingRow(holder, 2, column, "annotation_id", row, new RowCallback()
    {
      public void onRow(ArrayList<DataHolder> rowHolders, int matchedRow)
      {
        annotations.add(new AppContentAnnotationRef(holders, matchedRow));
      }
    }
    , holders);
    return annotations;
  }

  public static ArrayList<AppContentCondition> getConditions(DataHolder holder, final ArrayList<DataHolder> holders, String column, int row)
  {
    final ArrayList conditions = new ArrayList();
    forEachMatchingRow(holder, 4, column, "condition_id", row, new RowCallback()
    {
      public void onRow(ArrayList<DataHolder> rowHolders, int matchedRow)
      {
        conditions.add(new AppContentConditionRef(holders, matchedRow));
      }
    }
    , holders);
    return conditions;
  }

  public static Bundle getTuples(DataHolder holder, ArrayList<DataHolder> holders, String column, int row)
  {
    final Bundle bundle = new Bundle();
    final DataHolder tupleHolder = holders.get(3);
    forEachMatchingRow(holder, 3, column, "tuple_id", row, new RowCallback()
    {
      public void onRow(ArrayList<DataHolder> rowHolders, int matchedRow)
      {
        AppContentTuple tuple = new AppContentTupleRef(tupleHolder, matchedRow);
        // Tuples with the same name overwrite one another, so the Bundle keeps the value of the
        // last matching row.
        bundle.putString(tuple.getName(), tuple.getValue());
      }
    }
    , holders);
    return bundle;
  }

  private static abstract interface RowCallback
  {
    public abstract void onRow(ArrayList<DataHolder> holders, int row);
  }
}
