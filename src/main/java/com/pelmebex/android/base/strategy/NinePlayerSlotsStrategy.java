/*
 * Lays out up to nine player seats around a table, placed relative to the horizontal centre of the
 * virtual screen, and decides which player sits in which seat. generate builds the nine seat
 * positions and one Player holder per seat. placePlayer later moves holders to those stored
 * positions, so it must run after generate. organizeAllPlayerInList clears every holder and
 * refills it from a player list; when Tracker finds the local player, the list is rotated so that
 * player sits in the first holder. The join and leave methods either patch a single holder or fall
 * back to that full reseating, depending on game state.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

import java.util.Iterator;

public class NinePlayerSlotsStrategy implements IStrategy {

    /**
     * Seat positions shared between generate, which creates them, and placePlayer, which hands
     * them to holders; they stay null until generate has run.
     */
    private Vector2 top, right, bottomLeft;
    private Vector2 bottom;
    private Vector2 topLeft, topRight,left,bottomRight,nineslot;
    // off-screen position for slots that are hidden
    private Vector2 hell;

    @Override
    public Array<Player> generate(PolygonSpriteBatch batch) {

        // All x values are offsets from half the virtual width minus 17; with a virtual width of
        // 800 the centre is 400, so bottom sits at x 383 and right at 524.
        float width = ResolutionHelper.getVirtualWidth() / 2f;

        // Seats pair up by y value: nineslot, bottom and bottomRight at 2, left and right at 50,
        // bottomLeft and topRight at 120, topLeft and top at 157. Left-hand columns sit 142 or 65
        // left of centre and right-hand ones 141 or 65 right of it.
        nineslot = new Vector2(width - 17f - 65f, 2);
        top = new Vector2(width - 17f + 65f, 157);
        right = new Vector2(width - 17f + 141f, 50);
        bottomLeft = new Vector2(width - 17f - 142f, 120);
        topLeft = new Vector2(width - 17f - 65f, 157);
        topRight = new Vector2(width - 17f + 141f, 120);
        left = new Vector2(width - 17f - 142f, 50);
        bottomRight = new Vector2(width - 17f + 65f, 2);
        bottom = new Vector2(width - 17f, 2);
        hell = new Vector2(-50,-50);

        // Holders are added in a fixed order that organizeAllPlayerInList indexes into: 0 BOTTOM,
        // 1 TOP, 2 RIGHT, 3 LEFT, 4 TOP_LEFT, 5 TOP_RIGHT, 6 BOTTOM_LEFT, 7 BOTTOM_RIGHT, 8
        // NINE_SLOT. Reordering these adds would move players to different seats.
        Array<Player> playerList = new Array<>();

        Player bottomPlayer = new Player(Player.Location.BOTTOM, bottom.x, bottom.y, batch);
        playerList.add(bottomPlayer);
        Player topPlayer = new Player(Player.Location.TOP, top.x, top.y, batch);
        playerList.add(topPlayer);
        Player rightPlayer = new Player(Player.Location.RIGHT, right.x, right.y, batch);
        playerList.add(rightPlayer);
        Player leftPlayer = new Player(Player.Location.LEFT, left.x, left.y, batch);
        playerList.add(leftPlayer);
        Player topLeftPlayer = new Player(Player.Location.TOP_LEFT, topLeft.x, topLeft.y, batch);
        playerList.add(topLeftPlayer);
        Player topRightPlayer = new Player(Player.Location.TOP_RIGHT, topRight.x, topRight.y, batch);
        playerList.add(topRightPlayer);
        Player bottomLeftPlayer = new Player(Player.Location.BOTTOM_LEFT, bottomLeft.x, bottomLeft.y, batch);
        playerList.add(bottomLeftPlayer);
        Player bottomRightPlayer = new Player(Player.Location.BOTTOM_RIGHT, bottomRight.x, bottomRight.y, batch);
        playerList.add(bottomRightPlayer);
        Player ninePlayer = new Player(Player.Location.NINE_SLOT, nineslot.x, nineslot.y, batch);
        playerList.add(ninePlayer);
        return playerList;
    }

    /**
     * Moves each holder to the position for its seat location. With numHolder equal to 5, only
     * BOTTOM, TOP, RIGHT, LEFT and TOP_LEFT stay on screen and the other four are parked at hell.
     * Those five are the seats organizeAllPlayerInList fills for up to five players when the
     * holders come from generate.
     */
    @Override
    public void placePlayer(Array<Player> holderList, int numHolder) {
        if (numHolder == 5) {
            for (Player ps : holderList) {
                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case RIGHT:
                        ps.setPositionData(right);
                        break;
                    case LEFT:
                        ps.setPositionData(left);
                        break;
                    case BOTTOM_LEFT:
                        ps.setPositionData(hell);
                        break;
                    case BOTTOM_RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case TOP_LEFT:
                        ps.setPositionData(topLeft);
                        break;
                    case TOP_RIGHT:
                        ps.setPositionData(hell);
                        break;
                    case NINE_SLOT:
                        ps.setPositionData(hell);
                        break;
                }
            }
        } else {
            // Any value other than 5, including smaller counts, shows every seat.
            for (Player ps : holderList) {
                switch (ps.location) {
                    case BOTTOM:
                        ps.setPositionData(bottom);
                        break;
                    case TOP:
                        ps.setPositionData(top);
                        break;
                    case RIGHT:
                        ps.setPositionData(right);
                        break;
                    case LEFT:
                        ps.setPositionData(left);
                        break;
                    case BOTTOM_LEFT:
                        ps.setPositionData(bottomLeft);
                        break;
                    case BOTTOM_RIGHT:
                        ps.setPositionData(bottomRight);
                        break;
                    case TOP_LEFT:
                        ps.setPositionData(topLeft);
                        break;
                    case TOP_RIGHT:
                        ps.setPositionData(topRight);
                        break;
                    case NINE_SLOT:
                        ps.setPositionData(nineslot);
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the whole seating from playerList. Every holder is reset first, so any seat not
     * filled below ends up empty. The number of players picks which holder indices are used, and
     * order records each player's position counting from the first holder.
     */
    @Override
    public void organizeAllPlayerInList(Array<Player> playerList, Array<Player> holderList) {
        for (Player p : holderList) {
            p.resetData();
            p.resetSprite();
        }

        // When the local player is in the list, the list is rotated so that player takes holder 0
        // and everyone else follows in list order, wrapping around. Otherwise playerList is seated
        // as given, with its first entry in holder 0.
        if (Tracker.findSelf(playerList) != null) {
            int index;
            int i;
            if (playerList.size >= 1) {
                // A lone player goes to holder 0 without an order value being set.
                if (playerList.size == 1) {
                    holderList.get(0).update(playerList.first());
                } else if (playerList.size <= 3) {
                    Player self = Tracker.findSelf(playerList);
                    // indexOf with true compares by identity, so findSelf must return the very
                    // object stored in playerList.
                    index = playerList.indexOf(self, true);

                    holderList.first().update(self);
                    holderList.first().order = 0;

                    // temp holds the other players, starting just after self and wrapping to the
                    // start: for [A, B, C, D] with self C at index 2, temp is [D, A, B].
                    Array<Player> temp = new Array<>();
                    for (i = index + 1; i < playerList.size; i++) {
                        temp.add(playerList.get(i));
                    }
                    for (i = 0; i < index; i++) {
                        temp.add(playerList.get(i));
                    }
                    // With two or three players the opponents take holder 4 and then holder 1,
                    // which are TOP_LEFT and TOP in generate's order.
                    holderList.get(4).update(temp.get(0));
                    holderList.get(4).order = 1;
                    if (playerList.size == 3) {
                        holderList.get(1).update(temp.get(1));
                        holderList.get(1).order = 2;
                    }
                } else if (playerList.size <= 5) {
                    Player self = Tracker.findSelf(playerList);
                    index = playerList.indexOf(self, true);

                    holderList.first().update(self);
                    holderList.first().order = 0;

                    Array<Player> temp = new Array<>();
                    for (i = index + 1; i < playerList.size; i++) {
                        temp.add(playerList.get(i));
                    }
                    for (i = 0; i < index; i++) {
                        temp.add(playerList.get(i));
                    }
                    // Four or five players fill holders 3, 4, 1 and then 2; in the example above C
                    // sits in holder 0, D in 3, A in 4 and B in 1.
                    holderList.get(3).update(temp.get(0));
                    holderList.get(3).order = 1;
                    holderList.get(4).update(temp.get(1));
                    holderList.get(4).order = 2;
                    holderList.get(1).update(temp.get(2));
                    holderList.get(1).order = 3;
                    if (playerList.size == 5) {
                        holderList.get(2).update(temp.get(3));
                        holderList.get(2).order = 4;
                    }
                } else if (playerList.size <= 7) {
                    Player self = Tracker.findSelf(playerList);
                    index = playerList.indexOf(self, true);

                    holderList.first().update(self);
                    holderList.first().order = 0;

                    Array<Player> temp = new Array<>();
                    for (i = index + 1; i < playerList.size; i++) {
                        temp.add(playerList.get(i));
                    }
                    for (i = 0; i < index; i++) {
                        temp.add(playerList.get(i));
                    }
                    // Six players use holders 3, 6, 4, 1 and 2, so the fifth opponent, at temp
                    // index 4, first lands in holder 2.
                    holderList.get(3).update(temp.get(0));
                    holderList.get(3).order = 1;
                    holderList.get(6).update(temp.get(1));
                    holderList.get(6).order = 2;
                    holderList.get(4).update(temp.get(2));
                    holderList.get(4).order = 3;
                    holderList.get(1).update(temp.get(3));
                    holderList.get(1).order = 4;
                    holderList.get(2).update(temp.get(4));
                    holderList.get(2).order = 5;
                    // With seven players the fifth opponent is also put into holder 5, and holder
                    // 2 is updated again with the sixth opponent. Holder 2 ends with order 6 and
                    // holder 5 with order 5.
                    if (playerList.size >= 7) {
                        holderList.get(5).update(temp.get(4));
                        holderList.get(5).order = 5;
                        holderList.get(2).update(temp.get(5));
                        holderList.get(2).order = 6;
                    }
                }else {
                    Player self = Tracker.findSelf(playerList);
                    index = playerList.indexOf(self, true);

                    holderList.first().update(self);
                    holderList.first().order = 0;

                    Array<Player> temp = new Array<>();
                    for (i = index + 1; i < playerList.size; i++) {
                        temp.add(playerList.get(i));
                    }
                    for (i = 0; i < index; i++) {
                        temp.add(playerList.get(i));
                    }

                    // Eight or nine players start the opponents at holder 8, the NINE_SLOT seat,
                    // then go through 3, 6, 4, 1, 5, 2 and 7. Both size checks below pass for
                    // eight, and holder 7 is filled only for nine. Entries beyond nine get no
                    // holder, since temp is read only up to index 7.
                    holderList.get(8).update(temp.get(0));
                    holderList.get(8).order = 1;
                    holderList.get(3).update(temp.get(1));
                    holderList.get(3).order = 2;
                    holderList.get(6).update(temp.get(2));
                    holderList.get(6).order = 3;
                    holderList.get(4).update(temp.get(3));
                    holderList.get(4).order = 4;
                    holderList.get(1).update(temp.get(4));
                    holderList.get(1).order = 5;
                    if (playerList.size >= 7) {
                        holderList.get(5).update(temp.get(5));
                        holderList.get(5).order = 6;
                    }
                    if (playerList.size >= 8) {
                        holderList.get(2).update(temp.get(6));
                        holderList.get(2).order = 7;
                    }
                    if (playerList.size == 9) {
                        holderList.get(7).update(temp.get(7));
                        holderList.get(7).order = 8;
                    }
                }
            }
        } else {
            // Without a local player the same holder sequences are used, but playerList index n
            // simply maps to the nth seat of the sequence.
            if (playerList.size >= 1) {
                if (playerList.size == 1) {
                    holderList.get(0).update(playerList.first());
                } else if (playerList.size <= 3) {
                    holderList.first().update(playerList.first());
                    holderList.first().order = 0;

                    holderList.get(4).update(playerList.get(1));
                    holderList.get(4).order = 1;

                    if (playerList.size == 3) {
                        holderList.get(1).update(playerList.get(2));
                        holderList.get(1).order = 2;
                    }

                } else if (playerList.size <= 5) {
                    holderList.first().update(playerList.first());
                    holderList.first().order = 0;
                    holderList.get(3).update(playerList.get(1));
                    holderList.get(3).order = 1;

                    holderList.get(4).update(playerList.get(2));
                    holderList.get(4).order = 2;

                    holderList.get(1).update(playerList.get(3));
                    holderList.get(1).order = 3;

                    if (playerList.size == 5) {
                        holderList.get(2).update(playerList.get(4));
                        holderList.get(2).order = 4;
                    }

                } else if (playerList.size <= 7) {
                    holderList.first().update(playerList.first());
                    holderList.first().order = 0;
                    holderList.get(3).update(playerList.get(1));
                    holderList.get(3).order = 1;
                    holderList.get(6).update(playerList.get(2));
                    holderList.get(6).order = 2;
                    holderList.get(4).update(playerList.get(3));
                    holderList.get(4).order = 3;
                    holderList.get(1).update(playerList.get(4));
                    holderList.get(1).order = 4;
                    holderList.get(2).update(playerList.get(5));
                    holderList.get(2).order = 5;
                    // As in the rotated case, playerList index 5 is moved from holder 2 to holder
                    // 5, and holder 2 takes index 6.
                    if (playerList.size >= 7) {
                        holderList.get(5).update(playerList.get(5));
                        holderList.get(5).order = 5;
                        holderList.get(2).update(playerList.get(6));
                        holderList.get(2).order = 6;
                    }
                } else {
                    holderList.first().update(playerList.first());
                    holderList.first().order = 0;
                    holderList.get(8).update(playerList.get(1));
                    holderList.get(8).order = 1;
                    holderList.get(3).update(playerList.get(2));
                    holderList.get(3).order = 2;

                    holderList.get(6).update(playerList.get(3));
                    holderList.get(6).order = 3;

                    holderList.get(4).update(playerList.get(4));
                    holderList.get(4).order = 4;

                    holderList.get(1).update(playerList.get(5));
                    holderList.get(1).order = 5;

                    if (playerList.size >= 7) {
                        holderList.get(5).update(playerList.get(6));
                        holderList.get(5).order = 6;
                    }
                    if (playerList.size >= 8) {
                        holderList.get(2).update(playerList.get(7));
                        holderList.get(2).order = 7;
                    }

                    if (playerList.size == 9) {
                        holderList.get(7).update(playerList.get(8));
                        holderList.get(7).order = 8;
                    }
                }
            }
        }

        // Runs after seating so each holder's sprite ready flag matches the state it now has,
        // including holders left empty by the reset.
        for (Player p : holderList) {
            if (p.state == Player.State.READY) {
                p.getPlayerSprite().setReady(true);
            } else {
                p.getPlayerSprite().setReady(false);
            }
        }
    }

    /**
     * Seats a newly joined player and returns the holder now tied to them, or null when none is
     * found. In PLAY the first holder whose id is below 1, treated as free, takes the player, with
     * no search for an existing seat. In WAIT the whole list is reseated. In any other state a
     * returning player keeps their holder with isOut and isBankrupt cleared, and a new one takes
     * the first free holder.
     */
    @Override
    public Player organizeJoinedPlayerInList(Player player, Array<Player> list, Array<Player> holderList, BaseGameController.State state) {

        Player result = null;
        if (state == BaseGameController.State.PLAY) {
           for (Player chair : holderList){
               if (chair.id < 1){
                   result = chair;
                   chair.update(player);
                   break;
               }
           }
        } else if (state != BaseGameController.State.WAIT) {
            boolean isExist = false;
            for (Player p : holderList) {
                if (p.id == player.id) {
                    isExist = true;
                    p.isOut = false;
                    p.isBankrupt = false;
                    break;
                }
            }
            if (!isExist) {
                for (Player ps : holderList) {
                    if (ps.id < 1) {
                        ps.update(player);
                        break;
                    }
                }
            }
            // Looked up by id rather than taken from the loops, so when no free holder exists and
            // the player was not already seated, this returns null.
            result = findPlayer(player, holderList);
        } else {
            // Seating here comes entirely from list, so the joining player gets a seat only if
            // list already contains them.
            organizeAllPlayerInList(list, holderList);
            result = findPlayer(player, holderList);
        }
        return result;
    }

    /**
     * Handles a departure and returns the holder that was seating the player, or null if no holder
     * had that id. During play only that holder is cleared and its extra sprites hidden, so
     * everyone else keeps their seat. Otherwise the holder is found first and then the whole list
     * is reseated, so the returned holder has been reset and may now seat a different player.
     */
    @Override
    public Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> list, Array<Player> holderList, boolean isPlaying) {
        Player result = null;
        if (isPlaying) {
            for (Player ps : holderList){
                if (ps.id == leftPlayer.id){
                    result = ps;
                    ps.resetData();
                    ps.getExtras().hideAllSprite();
                    break;
                }
            }
        } else {
            for (Player ps : holderList){
                if (ps.id == leftPlayer.id){
                    result = ps;
                    break;
                }
            }
            organizeAllPlayerInList(list, holderList);
        }

        return result;
    }

    /**
     * Nine, matching the nine holders generate creates.
     */
    @Override
    public int getMaxCapacity() {
        return 9;
    }

    /**
     * Linear search by id; the first match wins, and null comes back when no holder matches.
     */
    private Player findPlayer(Player player, Array<Player> list) {
        Player result = null;
        for (Player p : list) {
            if (player.id == p.id) {
                result = p;
                break;
            }
        }
        return result;
    }


}
