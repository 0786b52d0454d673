/*
 * Binds a list of Card models to RecyclerView rows inflated from item_bank_card, one row per card
 * in list order. ViewHolder finds the three TextViews once for each inflated row, and
 * onBindViewHolder fills them from the card at that row's position. getItemCount reads the list's
 * size on every call, so after the owner changes the list it must notify the adapter before the
 * rows match.
 */
package com.ixmelor.swiftpay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmelor.swiftpay.R;
import com.ixmelor.swiftpay.models.Card;

import java.util.List;

/**
 * One row a card: its type, last 4 digits and expiry. The list is the caller's own, refilled in place.
 */
public class BankCardsAdapter extends RecyclerView.Adapter<BankCardsAdapter.ViewHolder> {

    private final Context context;
    private final List<Card> cards;

    public BankCardsAdapter(Context context, List<Card> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it, because the RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Card card = cards.get(position);
        holder.tvCardType.setText(card.getCardType());
        // Only the stored last four digits are shown, after a fixed mask; a null value prints as
        // "**** null".
        holder.tvCardLast4.setText("**** " + card.getCardLast4());
        holder.tvCardExpDate.setText(card.getCardExpDate());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCardType;
        final TextView tvCardLast4;
        final TextView tvCardExpDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvCardType = itemView.findViewById(R.id.tvCardType);
            tvCardLast4 = itemView.findViewById(R.id.tvCardLast4);
            tvCardExpDate = itemView.findViewById(R.id.tvCardExpDate);
        }
    }
}
