/*
 * A base for refs that read one row of the holder at index in a shared list while keeping the
 * whole list for subclasses.
 */
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public abstract class MultiDataBufferRef extends com.google.android.gms.common.data.DataBufferRef
{
  protected final ArrayList<DataHolder> holders;

  protected MultiDataBufferRef(ArrayList<DataHolder> holders, int index, int row)
  {
    super(holders.get(index), row);
    this.holders = holders;
  }
}
