package com.pelmebex.stubs.server;

import static com.pelmebex.stubs.server.SessionService.field;
import static com.pelmebex.stubs.server.StandInServer.A;
import static com.pelmebex.stubs.server.StandInServer.E;

import com.pelmebex.stubs.server.StandInServer.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's shop and top-up: the item shop (cards and goods bought with the account's
 * money), orders, their history and refunds, the list of charging ways (cards of three carriers,
 * SMS) and the card charge. A card can't be checked with a carrier here, so the carrier stand-in
 * accepts none: every card charge is answered as not accepted and nothing is credited.
 */
class ShopService {
    static final int GET_ITEM_SHOP = 400004;
    static final int ITEM_ORDER = 400005;
    static final int CANCEL_ITEM_ORDER = 400006;
    static final int GET_ORDER_HISTORY = 400007;
    static final int GET_CHARGING = 1506;
    static final int CHARGE_CARD = 4000;

    static final String[] CARRIERS = {"VIETTEL", "VINAPHONE", "MOBIFONE"};
    /** The SMS titles of the three carriers, as the client's SMS tiles match them. */
    static final String[] SMS_TITLES = {"VIETTEL SMS", "VINA SMS", "MOBI SMS"};
    static final String[] SMS_PREFIXES = {"OG VT NAP", "OG VN NAP", "OG MB NAP"};
    static final long[] CARD_VALUES = {10000, 20000, 50000, 100000};
    static final long[] SMS_VALUES = {10000, 15000};

    /** A thing the shop sells: type "1" a phone card (its name is "carrier value"), "2" goods. */
    static class Item {
        final String id, type, name, image;
        final long price;

        Item(String id, String type, String name, long price, String image) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.price = price;
            this.image = image;
        }
    }

    static class Order {
        final long id;
        final Item item;
        final String date;
        /** "1" waiting, which the buyer may still cancel; "2" refunded. */
        String status = "1";
        String comment = "Đang xử lý";

        Order(long id, Item item, String date) {
            this.id = id;
            this.item = item;
            this.date = date;
        }
    }

    private final StandInServer server;
    private final List<Item> items = new ArrayList<>();
    /** Each account's orders, newest last. */
    private final Map<Long, List<Order>> orders = new HashMap<>();
    private long nextOrderId = 1;

    ShopService(StandInServer server) {
        this.server = server;
        int id = 1;
        for (String carrier : CARRIERS) {
            for (long value : new long[]{10000, 20000, 50000}) {
                // A card costs its face value and a fifth more in the game's money.
                items.add(new Item(String.valueOf(id++), "1", carrier + " " + value / 1000 + "K", value * 6 / 5,
                        "card_" + carrier.toLowerCase() + ".png"));
            }
        }
        items.add(new Item(String.valueOf(id++), "2", "Mũ bảo hiểm", 150000, "mu.png"));
        items.add(new Item(String.valueOf(id++), "2", "Áo phông", 250000, "ao.png"));
        items.add(new Item(String.valueOf(id), "2", "Điện thoại di động", 2000000, "dienthoai.png"));
    }

    void register() {
        server.on(GET_ITEM_SHOP, this::itemShop);
        server.on(ITEM_ORDER, this::order);
        server.on(CANCEL_ITEM_ORDER, this::cancel);
        server.on(GET_ORDER_HISTORY, this::history);
        server.on(GET_CHARGING, this::chargingList);
        server.on(CHARGE_CARD, this::chargeCard);
    }

    /**
     * type: "1" cards, "2" goods, "0" the shop's first page (the cards). Answer: type E card-tab
     * flag E goods-tab flag, then per item A id E name E price E image.
     */
    private void itemShop(Session s, String p) {
        String type = field(p, 0).equals("2") ? "2" : "1";
        StringBuilder sb = new StringBuilder(type + E + "1" + E + "1");
        for (Item item : items) {
            if (item.type.equals(type)) {
                sb.append(A).append(item.id).append(E).append(item.name).append(E).append(item.price)
                        .append(E).append(item.image);
            }
        }
        s.send(GET_ITEM_SHOP, true, sb.toString());
    }

    /** itemId: the item's price is taken from the account's money and the order kept. */
    private void order(Session s, String p) {
        Item item = item(field(p, 0));
        if (s.account == null || item == null) {
            s.fail(ITEM_ORDER, "Vật phẩm không tồn tại");
        } else if (s.account.money < item.price) {
            s.fail(ITEM_ORDER, "Bạn không đủ tiền để đổi " + item.name);
        } else {
            s.account.money -= item.price;
            String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
            orders.computeIfAbsent(s.account.id, k -> new ArrayList<>()).add(new Order(nextOrderId++, item, date));
            s.send(ITEM_ORDER, true, "Bạn đã đổi thành công " + item.name + ". Phần thưởng sẽ được gửi tới bạn sau khi giao dịch được xử lý");
        }
    }

    /** orderId: a waiting order of the account is refunded. */
    private void cancel(Session s, String p) {
        Order order = null;
        for (Order o : s.account == null ? new ArrayList<Order>() : orders.getOrDefault(s.account.id, new ArrayList<>())) {
            if (String.valueOf(o.id).equals(field(p, 0).trim())) {
                order = o;
            }
        }
        if (order == null || !order.status.equals("1")) {
            s.fail(CANCEL_ITEM_ORDER, "Giao dịch không thể hoàn trả");
            return;
        }
        order.status = "2";
        order.comment = "Đã hoàn trả";
        s.account.money += order.item.price;
        s.send(CANCEL_ITEM_ORDER, true, "Đã hoàn trả " + order.item.price + " Xu vào tài khoản của bạn");
    }

    /** Newest first, each order: id E itemId E name E price E status E status text E date. */
    private void history(Session s, String p) {
        List<Order> list = s.account == null ? new ArrayList<>() : orders.getOrDefault(s.account.id, new ArrayList<>());
        StringBuilder sb = new StringBuilder();
        for (int i = list.size() - 1; i >= 0; i--) {
            Order o = list.get(i);
            if (sb.length() > 0) {
                sb.append(E);
            }
            sb.append(o.id).append(E).append(o.item.id).append(E).append(o.item.name).append(E)
                    .append(o.item.price).append(E).append(o.status).append(E).append(o.comment).append(E).append(o.date);
        }
        s.send(GET_ORDER_HISTORY, true, sb.toString());
    }

    /**
     * The charging ways, seven fields each: type ("0" card, "1" SMS) E title E service code (a
     * card's carrier; an SMS's text, naming the account) E VND E money given E SMS number E rate.
     */
    private void chargingList(Session s, String p) {
        if (s.account == null) {
            s.fail(GET_CHARGING, "Chưa đăng nhập");
            return;
        }
        List<String> records = new ArrayList<>();
        for (String carrier : CARRIERS) {
            for (long value : CARD_VALUES) {
                records.add(String.join(E, "0", "THẺ " + carrier, carrier, String.valueOf(value), String.valueOf(value), "", "1"));
            }
        }
        for (long value : SMS_VALUES) {
            for (int c = 0; c < SMS_TITLES.length; c++) {
                records.add(String.join(E, "1", SMS_TITLES[c], SMS_PREFIXES[c] + " " + s.account.name,
                        String.valueOf(value), String.valueOf(value * 4 / 5), value == 10000 ? "8736" : "8756", "0.8"));
            }
        }
        s.send(GET_CHARGING, true, String.join(E, records));
    }

    /** carrier E serial E code E "0": the carrier stand-in accepts no card. */
    private void chargeCard(Session s, String p) {
        boolean known = false;
        for (String carrier : CARRIERS) {
            known |= carrier.equals(field(p, 0));
        }
        if (!known) {
            s.fail(CHARGE_CARD, "Nhà mạng không hợp lệ");
        } else {
            s.fail(CHARGE_CARD, "Thẻ " + field(p, 0) + " seri " + field(p, 1) + " không hợp lệ hoặc đã được sử dụng");
        }
    }

    private Item item(String id) {
        for (Item item : items) {
            if (item.id.equals(id.trim())) {
                return item;
            }
        }
        return null;
    }
}
