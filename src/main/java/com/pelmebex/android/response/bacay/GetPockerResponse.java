/*
 * Parses the deal message. Group 0 is the local player's cards, and an optional group 1 lists
 * other players with their bets.
 */
package com.pelmebex.android.response.bacay;

import com.badlogic.gdx.utils.Array;
import com.pelmebex.android.base.datamodel.Card;
import com.pelmebex.android.base.datamodel.Player;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.screen.bacay.BaCayPlayerExtra;
import com.pelmebex.android.util.Constant;
import com.pelmebex.android.util.Util;

public class GetPockerResponse extends IResponse {

    /**
     * Filled from group 0; stays null when isSuccess is false.
     */
    public Array<Card> selfCardList;
    /**
     * Null when parsing failed or group 1 is absent; otherwise it holds only the players whose
     * record carried a bet.
     */
    public Array<Player> playerList;

    @Override
    public IResponse parse(String messageId, boolean isSuccess, String _stringToParse) {
        GetPockerResponse returnResponse = new GetPockerResponse();

        if (isSuccess) {
            String[] data = _stringToParse.split(Constant.SEPERATOR_DIFF_ARRAY);

            returnResponse.selfCardList = Util.parseCard(data[0]);
            // Without a second group, playerList stays null rather than empty, so callers must
            // check for null.
            if (data.length > 1) {
                String[] playerBetInfo = data[1].split(Constant.SEPERATOR_ARRAY);
                returnResponse.playerList = new Array<Player>();
                for (String playerBetInfoStr : playerBetInfo) {
                    String[] playerBetParams = playerBetInfoStr.split(Constant.SEPERATOR_ELEMENT);
                    Player player = new Player();
                           // Extras are set before anything else, so the cast below always finds a
                           // BaCayPlayerExtra.
                           player.setExtras(new BaCayPlayerExtra());

                    // A record that splits into one field (an id alone) is parsed and then
                    // dropped. One that splits into 42 and 500 yields player 42 with betMoney 500.
                    player.id = Util.toLongNotNull(playerBetParams[0]);
                    // only players that sent a bet are listed
                    if (playerBetParams.length > 1) {
                        BaCayPlayerExtra extras = (BaCayPlayerExtra) player.getExtras();
                        extras.betMoney = Util.toLongNotNull(playerBetParams[1]);
                        returnResponse.playerList.add(player);
                    }

                }
            }
        }
        return returnResponse;
    }
}
