package com.pelmebex.stubs.server;

import com.pelmebex.stubs.server.StandInServer.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of the stand-in server, as TableService keeps it.
 * <p>
 * seats holds the players at the table in the order they sat down, and the first of them is the
 * table's master: when the master leaves, the next one takes over. A seat's session is the
 * client it reaches, null for a stand-in player. A table with no seat left is gone.
 * <p>
 * For a zone's play service: it finds a table with TableService.table(id), runs its match on
 * the seats (playing true while a match runs; a seat's observer flag marks who sat down during
 * the match and waits for the next one), and tells the table's clients with send. TableService
 * writes the join answer, and the reconnection answer between matches; while a match runs, the
 * play service writes the reconnection answer (GameService.Play). A player who stands up
 * watches the table: his client hears the table's events until he sits down again or leaves.
 */
public class Table {
    public final long id;
    public final int zoneId;
    /** The table's number in its zone, as the list and the game screen show it. */
    public final int index;
    /** The stake; an account needs this much money to sit down. The master may change it and the capacity. */
    public long minMoney;
    public int capacity;
    /** The table's name, by its id in table_name.xml. */
    public final int nameId;
    public boolean playing;
    public final List<Seat> seats = new ArrayList<>();
    /** The clients of the players who stood up and watch the table. */
    public final List<Session> watchers = new ArrayList<>();

    public static class Seat {
        public final World.Account account;
        public Session session;
        public boolean ready;
        public boolean observer;
        /** The money taken to the table (Xi To, Poker); below 0, all of the account's (TableService.money). */
        public long money = -1;

        Seat(World.Account account, Session session, boolean observer) {
            this.account = account;
            this.session = session;
            this.observer = observer;
        }
    }

    Table(long id, int zoneId, int index, long minMoney, int capacity, int nameId) {
        this.id = id;
        this.zoneId = zoneId;
        this.index = index;
        this.minMoney = minMoney;
        this.capacity = capacity;
        this.nameId = nameId;
    }

    public Seat master() {
        return seats.isEmpty() ? null : seats.get(0);
    }

    public Seat seat(long accountId) {
        for (Seat seat : seats) {
            if (seat.account.id == accountId) {
                return seat;
            }
        }
        return null;
    }

    public boolean isFull() {
        return seats.size() >= capacity;
    }

    /** The clients that the table's events reach: the seats', then the watchers'. */
    public List<Session> clients() {
        List<Session> clients = new ArrayList<>();
        for (Seat seat : seats) {
            if (seat.session != null) {
                clients.add(seat.session);
            }
        }
        clients.addAll(watchers);
        return clients;
    }

    /** Sends to every client of the table but the seat's left out (null: every client). */
    public void send(int code, boolean ok, String content, Seat leftOut) {
        for (Session client : clients()) {
            if (leftOut == null || client != leftOut.session) {
                client.send(code, ok, content);
            }
        }
    }
}
