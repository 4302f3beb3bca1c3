/*
 * Gives access to the participants an object holds, as a list.
 */
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;

public interface Participatable {
    ArrayList<Participant> getParticipants();
}
