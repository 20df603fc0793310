/*
 * Theme picker dialog. The hosting activity, which must implement Host, supplies the themes, and a
 * RecyclerView shows each one as a swatch of its colorPrimary. ThemeAdapter works out all swatch
 * colors once in its constructor and marks the entry whose color equals the current theme's
 * colorPrimary. A click on a swatch dismisses the dialog and passes the chosen theme to
 * Host.onThemeChosen, while Cancel closes it without a callback.
 */
package su.j2e.af.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import su.j2e.af.R;
import su.j2e.af.ui.ThemeHelper;

public class DChooseTheme extends AppCompatDialogFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.c_theme)
                .setNegativeButton(android.R.string.cancel, null)
                .setView(inflateDialogView())
                .create();
    }

    private View inflateDialogView() {
        // The view is inflated with no parent because AlertDialog.setView attaches it.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.d_choose_theme, null, false);
        RecyclerView rv = rootView.findViewById(R.id.d_choose_theme_rv);
        rv.setAdapter(new ThemeAdapter(((Host)getActivity()).getThemes()));
        return rootView;
    }

    private void onThemeClick(ThemeHelper.Theme theme) {
        // The dialog is dismissed before the host is notified, so it is already closing when the
        // host reacts to the new theme.
        getDialog().dismiss();
        ((Host)getContext()).onThemeChosen(theme);
    }

    private class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeVh> {
        private ThemeHelper.Theme[] mThemes;
        private int[] mPrimaryColors;
        /**
         * Stays -1 when no theme's primary color matches the current one, and then no row shows
         * the check mark.
         */
        private int mCurrentThemePosition = -1;

        public ThemeAdapter(ThemeHelper.Theme[] themes) {
            mThemes = themes;

            // resolveAttribute with resolveRefs set to true follows references, so typedValue.data
            // holds the color value itself.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int currentThemePrimaryColor = typedValue.data;

            mPrimaryColors = new int[mThemes.length];
            for (int i = 0; i < mPrimaryColors.length; i++) {
                // Each theme's colorPrimary is read from its style resource, with 0 used if the
                // attribute is missing. Matching is by color, and later matches overwrite earlier
                // ones: primaries {red, blue, red} with a current red give position 2.
                TypedArray a = getContext()
                        .obtainStyledAttributes(mThemes[i].resId, new int[] {R.attr.colorPrimary});
                mPrimaryColors[i] = a.getColor(0, 0);
                a.recycle();

                if (mPrimaryColors[i] == currentThemePrimaryColor)
                    mCurrentThemePosition = i;
            }
        }

        @Override
        public ThemeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeVh(parent);
        }

        @Override
        public void onBindViewHolder(ThemeVh holder, int position) {
            holder.bind(mCurrentThemePosition == position, mPrimaryColors[position]);
        }

        @Override
        public int getItemCount() {
            return mThemes.length;
        }

        private void onItemClick(int position) {
            DChooseTheme.this.onThemeClick(mThemes[position]);
        }

        protected class ThemeVh extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final View mColor;
            private final View mChecked;

            public ThemeVh(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.d_choose_theme_item, parent, false));
                mColor = itemView.findViewById(R.id.d_choose_theme_color);
                // Only the swatch view is clickable, not the whole row.
                mColor.setOnClickListener(this);
                mChecked = itemView.findViewById(R.id.d_choose_theme_checked);
            }

            private void bind(boolean isCurrent, int color) {
                mChecked.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
                mColor.setBackgroundColor(color);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while the holder is not bound to a current item, for example
                // during a data change, and such clicks are ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClick(getAdapterPosition());
            }
        }
    }

    public interface Host {
        ThemeHelper.Theme[] getThemes();
        void onThemeChosen(ThemeHelper.Theme theme);
    }
}
