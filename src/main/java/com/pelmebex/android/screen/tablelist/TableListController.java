/*
 * Drives the table-list screen of one game zone: it builds a TableListScreen, reacts to values
 * handed back through userObject, and turns button presses into requests sent through
 * SocketController. Server replies arrive in two steps: captureNotification decides which response
 * classes this screen takes, and receiveNotification then dispatches them. Joins, creations and
 * reconnections move to the zone's controllerCls, table lists redraw the table holder, and shop,
 * mail, event and invite replies update their dialogs. Most requests show the loading overlay, and
 * any response that reaches receiveNotification hides it. Shared state lives in Tracker (the
 * current zone and self) and in static dialog instances that are freed when leaving the screen.
 */
package com.pelmebex.android.screen.tablelist;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.pelmebex.android.GameMain;
import com.pelmebex.android.asset.AssetHelper;
import com.pelmebex.android.base.CustomDialog;
import com.pelmebex.android.base.controller.BaseUIController;
import com.pelmebex.android.base.datamodel.Zone;
import com.pelmebex.android.base.dialog.BaseTabDialog;
import com.pelmebex.android.base.dialog.ConfirmDialog;
import com.pelmebex.android.base.dialog.ICallBack;
import com.pelmebex.android.base.dialog.YesNoDialog;
import com.pelmebex.android.base.element.ToastView;
import com.pelmebex.android.base.response.IJoinTableResponse;
import com.pelmebex.android.base.response.IReconnectionResponse;
import com.pelmebex.android.base.response.IResponse;
import com.pelmebex.android.base.transition.ScreenTransitionFade;
import com.pelmebex.android.base.transition.ScreenTransitionGear;
import com.pelmebex.android.config.ConfigManager;
import com.pelmebex.android.imagenet.ImageNetManager;
import com.pelmebex.android.manager.ScreenManager;
import com.pelmebex.android.manager.SmartLogger;
import com.pelmebex.android.manager.SoundManager;
import com.pelmebex.android.manager.TPTimer;
import com.pelmebex.android.manager.Tracker;
import com.pelmebex.android.request.common.CreateGameRequest;
import com.pelmebex.android.request.common.NoneInvite;
import com.pelmebex.android.request.common.SendAcceptInviteRequest;
import com.pelmebex.android.request.tablelist.FastPlayRequest;
import com.pelmebex.android.request.tablelist.GuestJoinRequest;
import com.pelmebex.android.request.tablelist.TableListReconnectionRequest;
import com.pelmebex.android.request.userhome.ChargingSMSListRequest;
import com.pelmebex.android.request.userhome.EnterZoneRequest;
import com.pelmebex.android.request.userhome.EventDetailRequest;
import com.pelmebex.android.request.userhome.EventListRequest;
import com.pelmebex.android.request.userhome.MailDetailRequest;
import com.pelmebex.android.request.userhome.MailListRequest;
import com.pelmebex.android.request.userhome.UpdateCashRequest;
import com.pelmebex.android.response.common.GetInviteRequestResponse;
import com.pelmebex.android.response.common.PlayerLeftResponse;
import com.pelmebex.android.response.common.UpdateCashResponse;
import com.pelmebex.android.response.tablelist.FastPlayResponse;
import com.pelmebex.android.response.tablelist.ICreateTableResponse;
import com.pelmebex.android.response.userhome.AdvertimentResponse;
import com.pelmebex.android.response.userhome.ChargingCardResponse;
import com.pelmebex.android.response.userhome.ChargingSMSListRespone;
import com.pelmebex.android.response.userhome.EventDetailResponse;
import com.pelmebex.android.response.userhome.EventListResponse;
import com.pelmebex.android.response.userhome.FriendListResponse;
import com.pelmebex.android.response.userhome.GetTableListResponse;
import com.pelmebex.android.response.userhome.GiftCodeResponse;
import com.pelmebex.android.response.userhome.MailDetailResponse;
import com.pelmebex.android.response.userhome.MailListResponse;
import com.pelmebex.android.screen.charging.ShopScreen;
import com.pelmebex.android.screen.friendlist.FriendListDialog;
import com.pelmebex.android.screen.leaderboard.RankDialog;
import com.pelmebex.android.screen.lieng.base.ImageDialog;
import com.pelmebex.android.screen.lieng.base.InviteData;
import com.pelmebex.android.screen.login.LoginController;
import com.pelmebex.android.screen.settingdialog.SettingDialog;
import com.pelmebex.android.screen.tablelist.datamodel.Room;
import com.pelmebex.android.screen.tablelist.datamodel.TableData;
import com.pelmebex.android.screen.tablelist.element.AboutMeDialog;
import com.pelmebex.android.screen.tablelist.element.ChangeInfoDialog;
import com.pelmebex.android.screen.tablelist.element.ItemShopDialog;
import com.pelmebex.android.screen.tablelist.element.RoomButton;
import com.pelmebex.android.screen.userhome.GuideDialog;
import com.pelmebex.android.screen.userhome.UserHomeController;
import com.pelmebex.android.screen.userhome.datamodel.EventData;
import com.pelmebex.android.socket.SocketController;
import com.pelmebex.android.userhome.element.EventDialog;
import com.pelmebex.android.userhome.element.MailDialog;
import com.pelmebex.android.util.Util;

public class TableListController extends BaseUIController<TableListScreen> implements FriendListDialog.FriendScreenDialogListener {

    /**
     * Tables per room, keyed by the room type that updateTableList reads from the selected room
     * button; reset sets it back to null.
     */
    public IntMap<Array<TableData>> tableMap;
    public Array<Room> roomList;
    public RoomButton selectedRoomButton;
    public FriendListDialog friendTab;
    /**
     * Sorting settings for the table list; reset restores the priority to 0 and all three
     * direction flags to true.
     */
    public int firstSortPriority = 0;
    public boolean statusIncrement = true;
    public boolean moneyIncrement = true;
    public boolean playerIncrement = true;
    /**
     * Codes passed back in userObject when returning from a game; update refreshes the zone for 1
     * and 2, and fetches the SMS charging list for 3.
     */
    public static final int SELF_LEFT_GAME = 1;
    public static final int SELF_IS_KICKED_GAME = 2;
    public static final int SELF_BANKRUPT = 3;
    /**
     * Created on first use by showConfirmDialog and reused afterwards.
     */
    private ConfirmDialog confirmFriendList;
    public long zoneID;
    /**
     * Carrier chooser; its listener is this controller, so its button tags arrive in
     * btnPressedDialog, where "done" reads the chosen carrier.
     */
    ImageDialog imgDL;
    /**
     * Built once, when the first invite is shown, and reused for every later invite.
     */
    public YesNoDialog YNDialog;
    /**
     * Pending invites, used as a stack: add appends the newest and peek returns the last element,
     * so the dialog always acts on the most recent one.
     */
    Array<InviteData> inviDataList;
    /**
     * Set to 1 for 1.5 seconds after an invite is accepted; while it is 1, further presses of the
     * accept button send nothing.
     */
    int delayYNDialog = 0;
    /**
     * Filled inside the delayed task for the "done" tag, so the error text can quote the syntax
     * that failed.
     */
    String smsContent ;

    @Override
    public void onCreate() {
        screen = new TableListScreen(this);
        // Setting this controller as listener is what routes the chooser's "done" press back to
        // btnPressedDialog.
        imgDL = new ImageDialog("Lựa chọn nhà mạng");
        imgDL.setListener(this);
        inviDataList = new Array<InviteData>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A string in userObject is shown once as a 3-second toast; the one exact message "Ban da
        // ra khoi ban" (matched ignoring case) is swallowed silently.
        if (userObject instanceof String) {
            if (((String) userObject).equalsIgnoreCase("Ban da ra khoi ban")) {

            } else {
                ToastView.text((String) userObject).duration(3f).show(screen.stage);
            }

            // Cleared after use, so the string branch in update no longer sees this value.
            userObject = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // The zone's table selection is reset before the screen is built, so the drawn list does
        // not start from a table left over from a previous visit.
        Tracker.getInstance().zone.resetTable();
        screen.init();
        // Draws the table holder from the data already held, without waiting for a new list from
        // the server.
        screen.tableHolder.whenGetListTableResponse();
    }

    @Override
    public void hide() {
        super.hide();
        // Drops any loading overlay that is still showing, so it does not remain when the screen
        // comes back.
        screen.hideLoading();
    }

    @Override
    public void update() {
        super.update();

        // Reacts to whatever the previous screen passed in userObject: an Integer code, a fresh
        // table list, or a string that marks a kick from inside a game.
        if (userObject != null) {
            if (userObject instanceof Integer) {
                if (((Integer) userObject).intValue() == SELF_LEFT_GAME) {
                    SmartLogger.getInstance().info(this, "Player is left by back button");
                    refreshBtnPressed();
                } else if (((Integer) userObject).intValue() == SELF_IS_KICKED_GAME) {

                    refreshBtnPressed();
                } else if (((Integer) userObject).intValue() == SELF_BANKRUPT) {
                    // Bankrupt players are sent straight to the charging list; the reply opens the
                    // shop tab through the ChargingSMSListRespone branch of receiveNotification.
                    screen.showLoading();
                    ChargingSMSListRequest req = new ChargingSMSListRequest();
                    SocketController.getInstance().send(req);
                }
            } else if (userObject instanceof GetTableListResponse) {
                GetTableListResponse r = (GetTableListResponse) userObject;
                // The room list comes from levelList; the first room is selected and its id, type
                // and minimum money are recorded on the Tracker zone, so later create and join
                // requests use that room.
                roomList = r.levelList;
                screen.roomHolder.update(roomList);
                screen.roomHolder.selectRoom(0);
                Room data = screen.roomHolder.getCurrentSelectedRoomButton().getData();
                Tracker.getInstance().zone.updateRoom(data.id, data.roomType + "", data.minMoney);
                selectedRoomButton = screen.roomHolder.getCurrentSelectedRoomButton();

            } else if (userObject instanceof String) {
                SmartLogger.getInstance().info(this, "Kicked from in game");
                refreshBtnPressed();
            }

        }

    }

    @Override
    public void btnPressedDialog(final ConfirmDialog confirmDialog, String tag) {
        super.btnPressedDialog(confirmDialog, tag);
        // Only an "ok" press on the charging suggestion dialog fetches the SMS charging list; its
        // other buttons fall through to the tag checks below.
        if (screen.chargingSuggestDialog != null) {
            if (confirmDialog == screen.chargingSuggestDialog && "ok".equals(tag)) {
                ChargingSMSListRequest req = new ChargingSMSListRequest();
                SocketController.getInstance().send(req);
            }
        }

        // "kichhoat" starts SMS charging. When VTs matches both VNas and MBis (ignoring case),
        // every carrier uses the same syntax, so the SMS app opens at once; otherwise the carrier
        // chooser is shown first.
        if (tag.equals("kichhoat")) {
            imgDL.loai = 2;
            if (ItemShopDialog.VTs.equalsIgnoreCase(ItemShopDialog.VNas)
                    && ItemShopDialog.VTs.equalsIgnoreCase(ItemShopDialog.MBis)) {

                try {
                    GameMain.extendAction.launchSMSApp(ItemShopDialog.tels, (ItemShopDialog.VTs));
                } catch (Exception e) {
                    showWarningDialog("Thiết bị của bạn không hỗ trợ nhắn tin. Để nạp tiền vui lòng soạn tin \""
                            + ItemShopDialog.VTs + "gửi đến " + ItemShopDialog.tels);
                }
            } else {
                imgDL.show(screen.stage);
            }

        } else if (tag.equals("done")) {

            // Carrier choice 0 maps to VTs, 1 to VNas and 2 to MBis; any other value leaves
            // smsContent empty. The tag is expected only from the ImageDialog chooser, because the
            // dialog is cast to that type.
            smsContent = "";
            // The 0.1-second delay runs the SMS launch on a later timer tick, after this button
            // handler has returned.
            TPTimer.schedule(new TPTimer.Task() {

                @Override
                public void run() {
                    ImageDialog dl = (ImageDialog) confirmDialog;
                    try {
                        if (dl.getCarrier() == 0) {
                            smsContent =
                                    (ItemShopDialog.VTs);

                        }
                        if (dl.getCarrier() == 1) {
                            smsContent =
                                    (ItemShopDialog.VNas);

                        }
                        if (dl.getCarrier() == 2) {
                            smsContent =
                                    (ItemShopDialog.MBis);

                        }
                        GameMain.extendAction.launchSMSApp(ItemShopDialog.tels, smsContent);
                    } catch (Exception e) {
                        // On failure the dialog quotes the exact syntax and the number, for
                        // example: syntax "X" sent to "Y".
                        ConfirmDialog confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
                        confirmError
                                .setText("Thiết bị của bạn không hỗ trợ nhắn tin. Cú pháp soạn là \"" + smsContent + "\" gửi \"" + ItemShopDialog.tels + "\"");
                        confirmError.show(screen.stage);

                    }
                }
            }, .1f);

        }
    }

    /**
     * Shows a one-off NOTSUPPORT dialog with the given text on this screen's stage.
     */
    private void showWarningDialog(String string) {
        ConfirmDialog confirmError = new ConfirmDialog(" ", ConfirmDialog.ConfirmDialogType.NOTSUPPORT);
        confirmError.setText(string);
        confirmError.show(screen.stage);

    }

    @Override
    public boolean captureNotification(IResponse response) {
        // The base class decides first; this screen adds its own classes only when the base class
        // has declined the response.
        boolean cap = super.captureNotification(response);

        if (!cap) {
            Class<?> cls = response.getClass();
            // Join, create and reconnection replies are captured only when their class matches the
            // one registered on the current zone, so a reply class belonging to a different game
            // is not taken here.
            if (cls == GetTableListResponse.class || cls == PlayerLeftResponse.class) {
                cap = true;
            } else if (response instanceof IJoinTableResponse) {
                if (Tracker.getInstance().zone.joinCls == cls) {
                    cap = true;
                }
            } else if (response instanceof ICreateTableResponse) {
                if (Tracker.getInstance().zone.createCls == cls) {
                    cap = true;
                }
            } else if (response instanceof IReconnectionResponse) {
                if (cls == Tracker.getInstance().zone.reconnCls) {
                    cap = true;
                }
            } else if (cls == ChargingSMSListRespone.class) {
                cap = true;
            } else if (cls == MailDetailResponse.class) {
                cap = true;
            } else if (cls == MailListResponse.class) {
                cap = true;
            } else if (cls == GiftCodeResponse.class) {
                cap = true;
            } else if (cls == ChargingCardResponse.class) {
                cap = true;
            } else if (cls == AdvertimentResponse.class) {
                cap = true;
            } else if (cls == FastPlayResponse.class) {
                cap = true;
            } else if (cls == UpdateCashResponse.class) {
                cap = true;
            } else if (cls == EventListResponse.class) {
                cap = true;
            } else if (cls == GetInviteRequestResponse.class) {
                cap = true;
            }
        }
        return cap;
    }

    @Override
    public boolean receiveNotification(IResponse response) {
        // Anything the base class did not handle is assumed handled (recv = true) and the loading
        // overlay is hidden; only the final else below reports the response as unhandled.
        boolean recv = super.receiveNotification(response);
        if (!recv) {
            recv = true;
            screen.hideLoading();
            Class<?> cls = response.getClass();
            if (response instanceof IJoinTableResponse) {
                excuteJoinTableResponse((IJoinTableResponse) response);
            } else if (response instanceof ICreateTableResponse) {
                excuteCreateTableResponse((ICreateTableResponse) response);
            } else {
                if (cls == GetTableListResponse.class) {
                    // A table list for a different zone that AssetHelper knows switches the
                    // Tracker zone and shows this controller again with the gear transition,
                    // passing userObject along. If the zone is unknown or already current, the
                    // list simply redraws.
                    if (AssetHelper.getInstance().getZone(GetTableListResponse.zoneID) != null
                            && GetTableListResponse.zoneID != Tracker.getInstance().zone.id) {
                        Tracker.getInstance().zone = AssetHelper.getInstance()
                                .getZone(GetTableListResponse.zoneID);
                        ScreenManager.getInstance().show(TableListController.class,
                                ScreenTransitionGear.init(0, true), userObject);
                    } else {
                        excuteGetTableListResponse((GetTableListResponse) response);
                    }
                } else {
                    if (cls == MailDetailResponse.class) {
                        screen.hideLoading();
                        MailDetailResponse res = (MailDetailResponse) response;
                        // On success the second entry of mailInfo is shown as the body of the mail
                        // with that id, provided the mail dialog exists.
                        if (response.statusCode) {
                            // when success
                            if (screen.mailDialog != null) {
                                screen.mailDialog.updateTextEventDetail(res.mailInfo[1],
                                        res.mailID);
                            }
                        } else {
                            SmartLogger.getInstance().error(this, "reconnection in home screen fail");
                        }

                    } else {
                        if (response instanceof IReconnectionResponse) {
                            excuteReconnectionResponse((IReconnectionResponse) response);
                        } else {
                            if (cls == EventListResponse.class) {
                                EventListResponse res = (EventListResponse) response;
                                if (response.statusCode) {
                                    // Type 2 is the value this screen passes with every event
                                    // list; the same value is used for the mail list below.
                                    updateEventList(res.eventList, 2);
                                }
                            } else {
                                if (cls == MailListResponse.class) {
                                    MailListResponse res = (MailListResponse) response;
                                    if (response.statusCode) {

                                        screen.mailDialog.updateMailList(res.eventList, 2);

                                    } else {
                                        System.out.println(MailListResponse.class.getName());
                                    }
                                } else {
                                    if (cls == ChargingSMSListRespone.class) {
                                        screen.hideLoading();
                                        ChargingSMSListRespone res = (ChargingSMSListRespone) response;

                                        // isNotIAP starts true and becomes false when the partner
                                        // refCode equals any entry from getoff. For example, with
                                        // off codes {"A","B"} and refCode "B", the flag turns
                                        // false, card and SMS charging are hidden, and the shop
                                        // opens only if the platform supports in-app purchases.
                                        res.isNotIAP = true;
                                        String[] offCodes = ConfigManager.getInstance().getoff();
                                        for (String offCode : offCodes) {
                                            if (ConfigManager.getInstance().getPartnerData().refCode.equals(offCode)) {
                                                res.isNotIAP = false;
                                            }
                                        }
                                        // Each branch from here returns immediately; the value
                                        // returned is still true from above.
                                        if (!res.isNotIAP) {
                                            res.isShowCard = false;
                                            res.isShowSMS = false;
                                            if (ConfigManager.getInstance().getIapProducts().isPlatformSupport()) {
                                                res.isNotIAP = false;
                                                screen.showShopTab(res);
                                                return recv;
                                            } else {
                                                ToastView.text(res.error).duration(2f).show(screen.stage);
                                                return recv;
                                            }
                                        }
                                        // A successful SMS list also asks for the current cash
                                        // before the shop tab opens; a failure only shows the
                                        // server's error.
                                        if (response.statusCode) {
                                            UpdateCashRequest resq = new UpdateCashRequest();
                                            SocketController.getInstance().send(resq);
                                            screen.showShopTab(res);
                                            return recv;
                                        } else {
                                            ToastView.text(res.error).duration(2f).show(screen.stage);
                                            return recv;
                                        }
                                    } else {
                                        if (cls == ChargingCardResponse.class) {
                                            screen.hideLoading();
                                            ChargingCardResponse res = (ChargingCardResponse) response;
                                            // The shop is made visible again, whatever the result
                                            // of the card charge.
                                            if (ShopScreen.INSTANCE != null) {
                                                ShopScreen.INSTANCE.setVisible(true);
                                            }
                                            if (response.statusCode) {
                                                // A successful card charge closes the card form and
                                                // requests updated cash; both outcomes show the
                                                // server's contentReg text for one second.
                                                screen.shopTab.hideChargingCard();
                                                UpdateCashRequest resq = new UpdateCashRequest();
                                                SocketController.getInstance().send(resq);
                                                ToastView.text(res.contentReg).duration(1f).show(screen.stage);
                                            } else {
                                                ToastView.text(res.contentReg).duration(1f).show(screen.stage);
                                            }
                                        } else {
                                            if (cls == GiftCodeResponse.class) {
                                                // Gift codes are redeemed from the shop screen, so
                                                // that screen's own loading overlay is the one
                                                // hidden here.
                                                if (ShopScreen.INSTANCE != null) {
                                                    ShopScreen.INSTANCE.screen.hideLoading();
                                                }
                                                GiftCodeResponse res = (GiftCodeResponse) response;
                                                if (response.statusCode) {
                                                    UpdateCashRequest resq = new UpdateCashRequest();
                                                    SocketController.getInstance().send(resq);
                                                    // After a redeemed code, cash is refreshed and a
                                                    // toast lists what was received.
                                                    ToastView.text("Bạn đã nhận được: " + res.content).duration(1f).show(screen.stage);
                                                } else {
                                                    ToastView.text(res.error).duration(1f).show(screen.stage);
                                                }
                                            } else {
                                                // Cash updates are taken here with nothing left to
                                                // do on this screen.
                                                if (cls == UpdateCashResponse.class) {
                                                    // consumed without further handling
                                                } else {
                                                    if (cls == FriendListResponse.class) {
                                                        // consumed without further handling
                                                    } else if (cls == PlayerLeftResponse.class) {
                                                        // consumed without further handling
                                                    } else if (cls == FastPlayResponse.class) {
                                                        FastPlayResponse res = (FastPlayResponse) response;
                                                        // A successful fast play needs no action in this
                                                        // branch; a failure offers charging, with the
                                                        // server's error as the message.
                                                        if (response.statusCode) {

                                                        } else {
                                                            screen.showChargingSuggestDialog(res.error);
                                                        }
                                                    } else if (cls == GetInviteRequestResponse.class) {
                                                        GetInviteRequestResponse res = (GetInviteRequestResponse) response;
                                                        long matchID = 0, cashBet = 0, zoneID = 0;
                                                        String playerName = null;
                                                        long playerID = 0;
                                                        // Each pass overwrites the five values, so only the
                                                        // last invite in the list is shown. An empty list
                                                        // passes the zero defaults and a null name, and the
                                                        // invite handler then shows something only if
                                                        // getZone(0) returns a zone.
                                                        for (int i = 0; i < res.inviteReqList.size(); i++) {
                                                            matchID = res.inviteReqList.get(i).matchID;
                                                            playerName = res.inviteReqList.get(i).playerNameInvite;
                                                            playerID = res.inviteReqList.get(i).playerInviteId;
                                                            cashBet = res.inviteReqList.get(i).minBetCash;
                                                            zoneID = res.inviteReqList.get(i).zoneID;
                                                        }
                                                        excuteGetInviteMsgResponse(matchID, playerName,
                                                                playerID, cashBet, zoneID);
                                                    } else {
                                                        // Reports the response as unhandled, to whatever
                                                        // called this method.
                                                        recv = false;
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return recv;

    }

    /**
     * Forwards the list and its type code to the event tab.
     */
    public void updateEventList(Array<EventData> eventList, int type) {
        screen.eventTab.updateEventList(eventList, type);
    }

    @Override
    public boolean handleNetworkReconnected() {
        super.handleNetworkReconnected();
        // After the network reconnects, it rejoins the current zone with the player's id, name,
        // MD5 password and zone id. The reply is captured only when its class equals the zone's
        // reconnCls, and excuteReconnectionResponse handles it.
        TableListReconnectionRequest req = new TableListReconnectionRequest(
                Tracker.getInstance().self.id, Tracker.getInstance().self.name,
                Tracker.getInstance().self.passInMd5, Tracker.getInstance().zone.id);
        SocketController.getInstance().send(req);
        screen.showLoading();
        return true;
    }

    public void roomBtnPressed(RoomButton roomBtn) {
        // Pressing the room that is already selected does nothing; another room is selected and
        // recorded on the Tracker zone, and its tables are redrawn from tableMap.
        if (roomBtn != selectedRoomButton) {
            selectedRoomButton = roomBtn;
            screen.roomHolder.selectRoom(roomBtn);
            Room data = (Room) roomBtn.getUserObject();
            Tracker.getInstance().zone.updateRoom(data.roomType, data.roomType + "", data.minMoney);
            updateTableList();
        }
    }

    public void tableRowPressed(TableData data) {
        // A positive tableId joins that existing table; the player counts are stored first so the
        // game screen knows the table's occupancy.
        if (data.tableId > 0) {
            screen.showLoading();
            Tracker.getInstance().zone.updateTable(data.currentNumPlayer, data.maxNumPlayer);
            GuestJoinRequest req = new GuestJoinRequest(data.tableId);
            SocketController.getInstance().send(req);
            screen.showLoading();
        } else {
            // Any other row creates a table. The player's money is divided by the room minimum and
            // floored: with money 3500 and minimum 1000 the result is 3, which only shows a toast,
            // while 4000 gives 4 and creates the table. A result of 0 offers charging.
            int moneyCodition = (int) Math.floor(Tracker.getInstance().self.money / Tracker.getInstance().zone.minRoomMoney);
            if (moneyCodition == 0) {
                screen.showChargingSuggestDialog("Số tiền của bạn không đủ để tạo bàn");
            } else if (moneyCodition < 4) {
                ToastView.text("Số tiền của bạn không đủ để tạo bàn").duration(2f)
                        .show(screen.stage);
            } else {
                // The new table takes a random name id from the zone's name list, with the row's
                // minimum money and player count.
                createGame(Tracker.getInstance().zone.tableNameData.nameIdList.random(), data.minMoney, data.maxNumPlayer);
            }

        }
    }

    @Override
    public void backBtnPressed() {
        // reset runs first, clearing sort state, table data and the Tracker zone. The static
        // dialogs are then freed, so they are rebuilt the next time a table list opens.
        reset();
        Util.freeActor(ShopScreen.INSTANCE);
        Util.freeActor(AboutMeDialog.instance);
        Util.freeActor(ItemShopDialog.INSTANCE);
        Util.freeActor(SettingDialog.INSTANCE);
        Util.freeActor(GuideDialog.INSTANCE);
        Util.freeActor(EventDialog.INSTANCE);
        Util.freeActor(MailDialog.INSTANCE);
        Util.freeActor(ChangeInfoDialog.INSTANCE);
        Util.freeActor(RankDialog.INSTANCE);
        Util.freeActor(screen.titleImg);
        ScreenManager.getInstance().showScreen(UserHomeController.class,
                ScreenTransitionGear.init(0.5f, false));
        SoundManager.getInstance().commonSfx.playScreenOut();

    }

    public void leaderBoardBtnPressed() {

    }

    public void friendListBtnPressed() {
        showFriendListTable();
    }

    /**
     * The reply is handled in the ChargingSMSListRespone branch of receiveNotification, which
     * hides this overlay.
     */
    public void getChargingSMSList() {
        screen.showLoading();
        ChargingSMSListRequest req = new ChargingSMSListRequest();
        SocketController.getInstance().send(req);
    }


    public void ruleBtnPressed() {
        screen.showRuleDialog(Tracker.getInstance().zone);
    }

    /**
     * Re-entering the zone makes the server send a fresh table list; this is also how update
     * refreshes the screen after a player leaves or is kicked.
     */
    public void refreshBtnPressed() {
        screen.showLoading();
        EnterZoneRequest req = new EnterZoneRequest(Tracker.getInstance().zone.id);
        SocketController.getInstance().send(req);
    }

    /**
     * The same zone refresh without a loading overlay, for updates the player did not ask for.
     */
    public void sendUpdateTableList() {
        EnterZoneRequest req = new EnterZoneRequest(Tracker.getInstance().zone.id);
        SocketController.getInstance().send(req);
    }

    public void fastPlayerBtnPressed() {
        screen.showLoading();
        // Any failure comes back as a FastPlayResponse and offers charging; success needs no step
        // in this controller.
        FastPlayRequest req = new FastPlayRequest(Tracker.getInstance().zone.id);
        SocketController.getInstance().send(req);
    }

    public void createGameBtnPressed() {
        // Uses the same money rule as creating a table from a row: a result of 0 offers charging,
        // 1 to 3 shows a toast, and 4 or more opens the create dialog.
        int moneyCodition = (int) Math.floor(Tracker.getInstance().self.money / Tracker.getInstance().zone.minRoomMoney);
        if (moneyCodition == 0) {
            screen.showChargingSuggestDialog("Số tiền của bạn không đủ để tạo bàn");
        } else if (moneyCodition < 4) {
            ToastView.text("Số tiền của bạn không đủ để tạo bàn").duration(2f)
                    .show(screen.stage);
        } else {
            screen.showCreateGameDialog();
        }

    }

    public void createGame(int nameId, long money, int numPlayer) {
        // The name id is stored on the zone's current table before sending, so it is already
        // recorded when the create reply arrives.
        Tracker.getInstance().zone.currentTable.nameId = nameId;
        CreateGameRequest req = new CreateGameRequest(nameId, money, numPlayer,
                Tracker.getInstance().zone.roomId);
        SocketController.getInstance().send(req);
        screen.showLoading();
    }

    public void updateTableList() {
        // If no room button is selected, the table list is left as it is.
        RoomButton rb = screen.roomHolder.getCurrentSelectedRoomButton();
        if (rb != null) {
            Array<TableData> tableList = tableMap.get(rb.getData().roomType);
            screen.updateTableList(tableList);
        }
    }

    private void excuteCreateTableResponse(ICreateTableResponse response) {
        screen.hideLoading();
        // On success the new table's index, id, minimum money and capacity are stored, and the
        // zone's game controller is shown with the response as its userObject; a failure shows the
        // error for 3 seconds.
        if (response.statusCode) {
            Tracker.getInstance().zone.updateTable(response.index, response.tableId, response.minMoney, response.capacity);
            ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls,
                    ScreenTransitionGear.init(0.5f, true),
                    response);
            SoundManager.getInstance().commonSfx.playScreenIn();
        } else {
            ToastView.text(response.error).duration(3f)
                    .show(screen.stage);
        }
    }

    private void excuteJoinTableResponse(IJoinTableResponse response) {
        screen.hideLoading();
        // Like creation, but the table's name id also comes from the response. A failed join
        // offers charging only when the player has no money; otherwise it shows a toast.
        if (response.statusCode) {
            Tracker.getInstance().zone.updateTable(response.index, response.tableId,
                    response.minMoney, response.maxCapacity, response.nameId);
            ScreenManager.getInstance().show(Tracker.getInstance().zone.controllerCls,
                    ScreenTransitionGear.init(0.5f, true), response);
            SoundManager.getInstance().commonSfx.playScreenIn();
        } else {
            SmartLogger.getInstance().error(this, "Join fail: " + response.error);
            if (Tracker.getInstance().self.money == 0) {
                screen.showChargingSuggestDialog(response.error);
            } else {
                ToastView.text(response.error).duration(3f).show(screen.stage);
            }
        }
    }

    private void excuteGetTableListResponse(GetTableListResponse response) {
        screen.hideLoading();
        // On success the table holder redraws from its data; a failure shows the server error in
        // an info dialog.
        if (response.statusCode) {
            screen.tableHolder.whenGetListTableResponse();
        } else {
            screen.showInfoDialog(response.error);
        }
    }

    private void excuteReconnectionResponse(IReconnectionResponse r) {
        screen.hideLoading();
        // A successful reconnection returns to the zone's game controller with the response as its
        // userObject.
        if (r.statusCode) {
            ScreenManager.getInstance().show(
                    Tracker.getInstance().zone.controllerCls,
                    ScreenTransitionGear.init(0.5f, true), r);
            SoundManager.getInstance().commonSfx.playScreenIn();
        } else {
            ToastView.text(r.error).duration(3f).show(screen.stage);
        }
    }

    private void excuteGetInviteMsgResponse() {
        if (confirmFriendList == null) {
            showConfirmDialog(new ICallBack() {

                public void call() {

                }
            });
        }
        confirmFriendList.show(screen.stage);
    }

    /**
     * Builds the sign-out confirmation for the current player's name; its "Có" button carries the
     * "ok" tag and runs the given callback.
     */
    private void showConfirmDialog(ICallBack iCallBack) {
        confirmFriendList = new ConfirmDialog("Thoát tài khoản");
        confirmFriendList.button("Có", "ok", iCallBack);
        confirmFriendList.setText("Bạn có muốn thoát khỏi tài khoản \""
                + Tracker.getInstance().self.name + "\" không?");
        confirmFriendList.show(screen.stage);
    }

    private void excuteGetInviteMsgResponse(long matchID, String playerName, long playerID,
                                            long cashBet, long zoneID) {
        // Invites for a zone that AssetHelper does not know are dropped without any message.
        Zone zone = AssetHelper.getInstance().getZone((int) zoneID);
        if (zone != null) {
            String zoneName = zone.name;
            InviteData inviteData = new InviteData(playerName, zoneName, cashBet, matchID, playerID);

            if (YNDialog == null) {
                YNDialog = new YesNoDialog("Thông báo");
                // Both callbacks read inviDataList when they are clicked rather than capturing
                // this invite, so they always act on the newest pending one. Accept switches the
                // Tracker zone to that invite's game zone and sends accept flag 1, unless the
                // 1.5-second guard is active.
                YNDialog.initYesButton("Đồng ý", new ICallBack() {

                    public void call() {
                        YNDialog.hide();
                        if (delayYNDialog == 0) {

                            Tracker.getInstance().zone = AssetHelper.getInstance()
                                    .getZone((int) inviDataList.peek().idgame);
                            SendAcceptInviteRequest req = new SendAcceptInviteRequest(inviDataList
                                    .peek().matchID, inviDataList.peek().playerID, 1);
                            SocketController.getInstance().send(req);
                            delayYNDialog = 1;
                            TPTimer.schedule(new TPTimer.Task() {

                                @Override
                                public void run() {
                                    delayYNDialog = 0;

                                }
                            }, 1.5f);
                        }
                    }
                });
                YNDialog.initNoButton("Từ chối", new ICallBack() {

                    public void call() {
                        // With the checkbox ticked, one NoneInvite is sent and the dialog hides;
                        // no decline is sent for the pending invites themselves.
                        if (YNDialog.checkbox1.isChecked()) {
                            NoneInvite req = new NoneInvite();
                            SocketController.getInstance().send(req);
                            YNDialog.hide();
                        } else {
                            // Otherwise the newest invite is declined with flag 0. For example,
                            // with [A, B] pending, B is removed, the dialog shows A, and the
                            // decline for B is sent. With one invite left, the list is emptied and
                            // the dialog hides.
                            InviteData declined = inviDataList.peek();
                            if (inviDataList.size < 2) {
                                YNDialog.hide();
                                inviDataList = new Array<InviteData>();
                            } else {
                                inviDataList.removeIndex(inviDataList.size - 1);
                                YNDialog.setText(inviDataList.peek().playerName + " mời bạn chơi game "
                                        + inviDataList.peek().zoneName
                                        + " tiền cược " + inviDataList.peek().cashBet
                                        + ConfigManager.getInstance().getCoreData().currency);
                                YNDialog.show(screen.stage);
                            }
                            SendAcceptInviteRequest req = new SendAcceptInviteRequest(declined.matchID, declined.playerID, 0);
                            SocketController.getInstance().send(req);
                        }
                    }
                });
            }
            YNDialog.setText(inviteData.playerName + " mời bạn chơi game " + inviteData.zoneName
                    + " tiền cược " + inviteData.cashBet
                    + ConfigManager.getInstance().getCoreData().currency);
            // idgame carries the zone id, so the accept callback can switch Tracker to the
            // inviting game's zone.
            inviteData.idgame = zoneID;
            inviDataList.add(inviteData);
            YNDialog.show(screen.stage);
        }
    }

    /**
     * Restores the sort defaults and drops the table data, the passed userObject and the current
     * zone; it is called when leaving for the home screen.
     */
    private void reset() {
        statusIncrement = true;
        moneyIncrement = true;
        playerIncrement = true;
        firstSortPriority = 0;
        tableMap = null;
        roomList = null;
        userObject = null;
        Tracker.getInstance().zone = null;
    }

    public void whenConfirmBack() {
        // Signs the player out: cached images kept under the player's id are cleared, the login
        // screen is shown with a fade, and both callFacebookLogout and callGPLogout run when
        // extendAction exists.
        ImageNetManager.getInstance().clearPersistent("" + Tracker.getInstance().self.id);
        ScreenManager.getInstance().showScreen(LoginController.class,
                ScreenTransitionFade.init(0.3f));
        if (GameMain.extendAction != null) {
            GameMain.extendAction.callFacebookLogout();
        }
        if (GameMain.extendAction != null) {
            GameMain.extendAction.callGPLogout();
        }
        Util.freeActor(screen.phoneDialog);
        Util.freeActor(screen.confirmError);
        Util.freeActor(ShopScreen.INSTANCE);
        Util.freeActor(AboutMeDialog.instance);
        Util.freeActor(ItemShopDialog.INSTANCE);
        Util.freeActor(SettingDialog.INSTANCE);
        Util.freeActor(GuideDialog.INSTANCE);
        Util.freeActor(EventDialog.INSTANCE);
        Util.freeActor(MailDialog.INSTANCE);
        // Every CustomDialog and ConfirmDialog instance is freed as well, so nothing from this
        // account stays on the next login.
        for (CustomDialog customDialog : CustomDialog.instances) {
            Util.freeActor(customDialog);
        }
        for (ConfirmDialog customDialog : ConfirmDialog.instances) {
            Util.freeActor(customDialog);
        }
        Util.freeActor(ChangeInfoDialog.INSTANCE);
        Util.freeActor(RankDialog.INSTANCE);
        // Per-player alert state is cleared so the next account starts without this account's
        // phone dialog or mail alert.
        Tracker.getInstance().self.isShowPhoneDialog = false;
        Tracker.getInstance().self.alertMailContent = "";
    }

    private void showFriendListTable() {
        // A new friend-list dialog is built on each press, with this controller as its listener.
        friendTab = new FriendListDialog(
                AssetHelper.getInstance().commonAss.dialogBgWhiteNP);
        friendTab.setListeners(this);
        friendTab.show(screen.stage, BaseTabDialog.TabDialogTransition.FAST);
    }

    public void getEventList() {
        // The reply fills the event tab through the EventListResponse branch of
        // receiveNotification.
        EventListRequest req = new EventListRequest();
        SocketController.getInstance().send(req);
    }

    public void getMailList() {
        // The reply fills the mail dialog through the MailListResponse branch of
        // receiveNotification.
        MailListRequest req = new MailListRequest();
        SocketController.getInstance().send(req);
    }

    public void getMailDetail(int index) {
        // mailMap caches mail bodies by index, so a cached mail is shown at once without a
        // request; on a miss the body is requested and the MailDetailResponse branch of
        // receiveNotification shows it.
        if (MailDetailResponse.mailMap.containsKey(index)) {
            screen.hideLoading();
            if (screen.mailDialog != null) {
                screen.mailDialog
                        .updateTextEventDetail(MailDetailResponse.mailMap.get(index), index);
            }
        } else {
            MailDetailRequest req = new MailDetailRequest(index);
            SocketController.getInstance().send(req);
            screen.showLoading();
        }

    }

    public void getEventDetail(int index) {
        // Same caching as getMailDetail, using eventMap and the event tab; a miss sends an
        // EventDetailRequest and shows the loading overlay.
        if (EventDetailResponse.eventMap.containsKey(index)) {
            screen.hideLoading();
            if (screen.eventTab != null) {
                screen.eventTab.updateTextEventDetail(EventDetailResponse.eventMap.get(index),
                        index);
            }
        } else {
            EventDetailRequest req = new EventDetailRequest(index);
            SocketController.getInstance().send(req);
            screen.showLoading();
        }

    }

}
