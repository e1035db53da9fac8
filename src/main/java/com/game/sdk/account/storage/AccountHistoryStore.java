/*
 * Stores SavedAccount records as one JSON array string in a private SharedPreferences file, using
 * Gson. Every operation reads the whole list, changes it in memory and writes all of it back, so
 * nothing but the prefs handle is kept between calls. The list keeps insertion order: lookups by
 * name return the first match, and the "last account" getters return the final entry.
 */
package com.game.sdk.account.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.sdk.bean.SavedAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts (name, password, fast-login token), oldest first; the last one is the
 * latest login.
 */
public class AccountHistoryStore {
    private static final String PREFS_NAME = "account_history";
    private static final String KEY_ACCOUNTS = "accounts";
    private static AccountHistoryStore instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private AccountHistoryStore(Context context) {
        // Takes the application context, so the singleton does not keep the caller's activity
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so concurrent first calls build a single instance. Contexts passed on later
     * calls are ignored.
     */
    public static synchronized AccountHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountHistoryStore(context);
        }
        return instance;
    }

    private List<SavedAccount> readAll() {
        // A missing key reads as "[]". A stored JSON null makes Gson return null, which is
        // replaced by an empty list.
        List<SavedAccount> list = gson.fromJson(prefs.getString(KEY_ACCOUNTS, "[]"),
                new TypeToken<List<SavedAccount>>() { }.getType());
        return list == null ? new ArrayList<SavedAccount>() : list;
    }

    private void writeAll(List<SavedAccount> list) {
        // apply writes to disk in the background, but it updates the in-memory preferences at
        // once, so the next readAll already sees the new list.
        prefs.edit().putString(KEY_ACCOUNTS, gson.toJson(list)).apply();
    }

    private SavedAccount find(String account) {
        for (SavedAccount saved : readAll()) {
            // A null name never matches. The oldest record with the name is returned.
            if (account != null && account.equals(saved.account)) {
                return saved;
            }
        }
        return null;
    }

    public boolean hasAccount(String account) {
        return find(account) != null;
    }

    public void saveAccount(String account, String password, String token) {
        List<SavedAccount> list = readAll();
        // Appends without removing earlier records with the same name. After a duplicate,
        // getLastAccount returns the new record, while find and getPassword still return the
        // oldest one.
        list.add(new SavedAccount(account, password, token));
        writeAll(list);
    }

    public void deleteAccount(String account) {
        List<SavedAccount> list = readAll();
        // Walking backwards keeps the indexes still to visit valid while every record with the
        // name is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (account != null && account.equals(list.get(i).account)) {
                list.remove(i);
            }
        }
        writeAll(list);
    }

    /** Forgets the saved fast-login tokens (TokenStore.clearToken), so no account fast-logs-in. */
    public void clearTokens() {
        List<SavedAccount> list = readAll();
        for (SavedAccount saved : list) {
            // Both token fields are set to null, and names and passwords are kept.
            saved.token = saved.fastLoginToken = null;
        }
        writeAll(list);
    }

    /** The latest saved account, or null when none is saved. */
    public SavedAccount getLastAccount() {
        List<SavedAccount> list = readAll();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public SavedAccount getAccount() {
        return getLastAccount();
    }

    public SavedAccount getSavedAccount() {
        return getLastAccount();
    }

    public SavedAccount getCurrentUser() {
        return getLastAccount();
    }

    /** The latest saved account, or an empty record when none is saved. */
    public SavedAccount load() {
        SavedAccount last = getLastAccount();
        // Gives a new empty record instead of null, so callers can read its fields without a null
        // check.
        return last == null ? new SavedAccount() : last;
    }

    public String getPassword(String account) {
        SavedAccount saved = find(account);
        // null means either that no record has this name or that the record has no password.
        return saved == null ? null : saved.password;
    }
}
