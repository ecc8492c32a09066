package com.pelmebex.stubs.server;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-in server keeps in memory: the accounts it registers or signs in, with their money.
 * Handlers use it under the server's lock.
 */
public class World {
    /** The money that a new account starts with. */
    public static final long START_MONEY = 100000;

    public static class Account {
        public final long id;
        public String name;
        public String passMd5;
        /** The device or sign-in key that a fast, Facebook or Google login finds the account by. */
        public String loginKey;
        public long money = START_MONEY;
        public long exp;
        /** The phone number that the account has stored (AccountService), null before. */
        public String phone;

        Account(long id, String name, String passMd5) {
            this.id = id;
            this.name = name;
            this.passMd5 = passMd5;
        }
    }

    public final List<Account> accounts = new ArrayList<>();
    private long nextId = 1001;

    public Account create(String name, String passMd5) {
        Account account = new Account(nextId++, name, passMd5);
        accounts.add(account);
        return account;
    }

    public Account byName(String name) {
        for (Account a : accounts) {
            if (a.name.equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    public Account byId(long id) {
        for (Account a : accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public Account byLoginKey(String key) {
        for (Account a : accounts) {
            if (key.equals(a.loginKey)) {
                return a;
            }
        }
        return null;
    }
}
