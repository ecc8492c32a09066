/*
 * Seats up to five players around a slots table, keeping self at the bottom. generate creates five
 * holders in the order bottom, top-right, right, left, top-left, placed at offsets from the
 * screen's horizontal centre, and placePlayer moves each holder back to its stored position.
 * organizeAllPlayerInList rebuilds the seating, and which seats it fills depends on how many
 * players there are. The join and leave methods either patch one seat during play or re-run that
 * full seating, and holders with an id below 1 count as vacant.
 */
package com.pelmebex.android.base.strategy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.controller.BaseGameController;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.manager.ResolutionHelper;
import com.pelmebex.android.manager.Tracker;

public class FivePlayerSlotsStrategy implements IStrategy {

    private Vector2 left;
    private Vector2 right;
    private Vector2 bottom;
    private Vector2 top_right;
    private Vector2 topLeft;

    @Override
    public Array<Player> generate(PolygonSpriteBatch spriteBatch) {
        // All x values are offsets from one base, half the virtual width minus 17. Top-right and
        // top-left sit 115 either side at y 157, right 141 and left 142 out at y 50, and bottom
        // 32.5 left of the base at y 12.
        top_right = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17 + 115, 157);

        right = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17 + 141, 50);

        topLeft = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17 - 115, 157);

        left = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17 - 142, 50);

        bottom = new Vector2(ResolutionHelper.getVirtualWidth() / 2 - 17 - 32.5f, 12);


        // The add order fixes the holder indexes used below: 0 BOTTOM, 1 TOP_RIGHT, 2 RIGHT, 3
        // LEFT, 4 TOP_LEFT.
        Array<Player> playerList = new Array<>();

        Player player = new Player(Player.Location.BOTTOM, bottom.x, bottom.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.TOP_RIGHT, top_right.x, top_right.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.RIGHT, right.x, right.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.LEFT, left.x, left.y, spriteBatch);
        playerList.add(player);

        player = new Player(Player.Location.TOP_LEFT, topLeft.x, topLeft.y, spriteBatch);
        playerList.add(player);
        return playerList;
    }

    @Override
    public void placePlayer(Array<Player> holderList, int numHolder) {

        // numHolder is ignored and every holder returns to its own generated position. TOP has no
        // seat here, so such a holder keeps its current position.
        for (Player ps : holderList) {

            switch (ps.location) {
                case TOP:
                    break;
                case TOP_LEFT:
                    ps.setPositionData(topLeft);
                    break;
                case TOP_RIGHT:
                    ps.setPositionData(top_right);
                    break;
                case LEFT:
                    ps.setPositionData(left);
                    break;
                case RIGHT:
                    ps.setPositionData(right);
                    break;
                case BOTTOM:
                    ps.setPositionData(bottom);
                    break;
            }

        }
    }

    @Override
    public void organizeAllPlayerInList(Array<Player> playerList, Array<Player> holderList) {
        // Every holder is cleared so the seating starts from scratch on each call.
        for (Player p : holderList) {
            p.resetData();
            p.resetSprite();
        }


        // Self is in the list: self takes the bottom seat, the others follow in order after self
        if (Tracker.findSelf(playerList) != null) {
            if (playerList.size < 1) {
            } else if (playerList.size == 1) {
                holderList.get(0).update(playerList.first());
            } else if (playerList.size <= 3) {
                // For two or three players self sits bottom and the others go to top-right and
                // then top-left, leaving the side seats empty.
                Player self = Tracker.findSelf(playerList);
                int indexSelf = playerList.indexOf(self, true);

                holderList.first().update(self);
                // order records each seated player's place in the sequence, from 0 for the bottom
                // seat upward.
                holderList.first().order = 0;

                // temp lists the other players starting just after self and wrapping round to the
                // list start. For [A, S, B] it is [B, A], so B sits top-right and A top-left.
                Array<Player> temp = new Array<>();
                for (int i = indexSelf + 1; i < playerList.size; i++) {
                    temp.add(playerList.get(i));
                }
                for (int i = 0; i < indexSelf; i++) {
                    temp.add(playerList.get(i));
                }

                holderList.get(1).update(temp.get(0));
                holderList.get(1).order = 1;

                if (playerList.size == 3) {
                    holderList.get(4).update(temp.get(1));
                    holderList.get(4).order = 2;
                }
            } else {


                Player self = Tracker.findSelf(playerList);
                int indexSelf = playerList.indexOf(self, true);

                holderList.first().update(self);
                holderList.first().order = 0;

                Array<Player> temp = new Array<>();
                for (int i = indexSelf + 1; i < playerList.size; i++) {
                    temp.add(playerList.get(i));
                }
                for (int i = 0; i < indexSelf; i++) {
                    temp.add(playerList.get(i));
                }

                // With four or more players the seats after self run right, top-right, top-left,
                // then left. For [A, B, S, C] temp is [C, A, B], so C sits right, A top-right and
                // B top-left.
                holderList.get(2).update(temp.get(0));
                holderList.get(2).order = 1;

                holderList.get(1).update(temp.get(1));
                holderList.get(1).order = 2;

                holderList.get(4).update(temp.get(2));
                holderList.get(4).order = 3;

                if (playerList.size >= 5) {
                    holderList.get(3).update(temp.get(3));
                    holderList.get(3).order = 4;
                }

            }
        }

        // Self is not in the list: seat players in list order
        else {

            //no player
            if (playerList.size < 1) {
            }
            //1 player then put him on bottom position
            else if (playerList.size == 1) {
                holderList.get(0).update(playerList.get(0));
            } else if (playerList.size <= 3) {
                // Without self the same seat patterns apply, but players are taken straight from
                // list order.
                holderList.first().update(playerList.first());
                holderList.first().order = 0;

                holderList.get(1).update(playerList.get(1));
                holderList.get(1).order = 1;

                if (playerList.size == 3) {
                    holderList.get(4).update(playerList.get(2));
                    holderList.get(4).order = 2;
                }
            }
            //4 or 5 players
            else if (playerList.size <= 5) {
                // Only lists of four or five reach here; a longer list matches no branch and every
                // holder stays cleared.
                holderList.first().update(playerList.first());
                holderList.first().order = 0;

                holderList.get(2).update(playerList.get(1));
                holderList.get(2).order = 1;

                holderList.get(1).update(playerList.get(2));
                holderList.get(1).order = 2;

                holderList.get(4).update(playerList.get(3));
                holderList.get(4).order = 3;

                if (playerList.size == 5) {
                    holderList.get(3).update(playerList.get(4));
                    holderList.get(3).order = 4;
                }
            }
        }

        // This runs on every holder, empty or not, so each ready marker matches its holder's state
        // after the re-seat.
        for (Player p : holderList) {
            if (p.state == Player.State.READY) {
                p.getPlayerSprite().setReady(true);
            } else {
                p.getPlayerSprite().setReady(false);
            }
        }
    }

    @Override
    public Player organizeJoinedPlayerInList(Player player, Array<Player> list, Array<Player> holderList, BaseGameController.State state) {
        Player result = null;
        // During play a joiner only takes the first vacant holder. In WAIT the table is fully
        // re-seated. In other states a known player keeps its seat with isOut and isBankrupt
        // cleared, and a new one takes the first vacant holder; the matching holder is returned,
        // or null.
        if (state == BaseGameController.State.PLAY) {
            for (Player chair : holderList) {
                if (chair.id < 1) {
                    result = chair;
                    chair.update(player);
                    break;
                }
            }
        } else {
            if (state == BaseGameController.State.WAIT) {
                organizeAllPlayerInList(list, holderList);
                result = findPlayer(player, holderList);
            } else {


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
                result = findPlayer(player, holderList);
            }
        }

        return result;
    }

    @Override
    public Player organizePlayerInListWhenLeft(Player leftPlayer, Array<Player> list, Array<Player> holderList, boolean isPlaying) {
        Player result = null;

        // During play only the leaver's holder is cleared and its extras hidden. Otherwise the
        // holder is found before organizeAllPlayerInList clears all holders, and the returned
        // reference may then show another player or none.
        if (isPlaying) {

            for (Player ps : holderList) {
                if (ps.id == leftPlayer.id) {
                    result = ps;
                    ps.resetData();
                    ps.getExtras().hideAllSprite();
                    break;
                }
            }

        } else {

            for (Player ps : holderList) {
                if (ps.id == leftPlayer.id) {
                    result = ps;
                    break;
                }
            }

            organizeAllPlayerInList(list, holderList);
        }

        return result;
    }

    @Override
    public int getMaxCapacity() {
        // Matches the five holders that generate creates.
        return 5;
    }


    /**
     * Returns the first holder whose id equals the player's id, or null.
     */
    private Player findPlayer(Player player, Array<Player> holderList){
        Player result = null;

        for (Player p : holderList) {
            if (player.id == p.id) {
                result = p;
                break;
            }
        }

        return result;
    }
}
