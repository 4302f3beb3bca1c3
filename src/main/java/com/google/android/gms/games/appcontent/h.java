package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public abstract class h extends com.google.android.gms.common.data.f
{
  /**
   * Holds every holder, while the base class receives only holders.get(index).
   */
  protected final ArrayList<DataHolder> aLa;

  protected h(ArrayList<DataHolder> holders, int index, int row)
  {
    super(holders.get(index), row);
    this.aLa = holders;
  }
}
