/*
 * Binds each Tournament of a shared list to a row_tournament row by copying its six display
 * strings into the row's text views. Password and description are not shown. A recycled row is
 * refilled in place, and the item id is simply the position.
 */
package com.fenmeto.howtodrawclash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeto.howtodrawclash.R;
import com.fenmeto.howtodrawclash.data.Tournament;

import java.util.ArrayList;

/**
 * Shows the caller's own list, so rows added to it appear once the adapter is notified of the change.
 */
public class TournamentAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, read again on every call, so getCount and getView reflect
     * whatever it holds at that moment.
     */
    private final ArrayList<Tournament> list;
    private final LayoutInflater inflater;

    public TournamentAdapter(ArrayList<Tournament> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Tournament getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an insert or removal ahead of a row changes that row's id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row the ListView hands back after scrolling, and otherwise inflates one.
        // attachToRoot false lets the ListView add the row itself while the parent's layout params
        // are still applied.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.row_tournament, parent, false);
        Tournament tournament = list.get(position);
        ((TextView) row.findViewById(R.id.row_tournament_title)).setText(tournament.getTitle());
        ((TextView) row.findViewById(R.id.row_tournament_length)).setText(tournament.getLength());
        ((TextView) row.findViewById(R.id.row_tournament_players)).setText(tournament.getPlayers());
        ((TextView) row.findViewById(R.id.row_tournament_status)).setText(tournament.getStatus());
        ((TextView) row.findViewById(R.id.row_tournament_golds)).setText(tournament.getGolds());
        ((TextView) row.findViewById(R.id.row_tournament_cards)).setText(tournament.getCards());
        return row;
    }
}
