/*
 * Builds the dashboard grid from the activity_000_classes array: the base onCreate sets the layout
 * through setContentLayout, then this onCreate sets up the action bar and the RecyclerView. Each
 * entry becomes a full ComponentName, its title comes from the manifest label, and a tap hands an
 * explicit intent to Navigator.
 */
package com.mivorio.dev672710.app701255;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens, each under its title, in a grid. Tapping an entry opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /** The fewest columns the grid shows; ColumnGridLayoutManager may add more. */
    private static final int MIN_COLUMNS = 2;

    protected DetachingRecyclerView recyclerView;

    @Override
    protected boolean isMainActivity() {
        // Marks this as the top screen, so initToolbar shows no Up arrow.
        return true;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the layout is in place and the action bar exists.
        initToolbar();

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, MIN_COLUMNS));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false);
            // The entry layout's root must itself be a TextView, or this cast fails.
            return new ScreenHolder((TextView)view);
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // Entries are relative to the package: "Gallery180000" becomes the package name, a
            // dot, then "Gallery180000".
            holder.bind(new ComponentName(getPackageName(), getPackageName() + '.' + classNames[position]));
        }
    }

    private final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private ComponentName screen;

        ScreenHolder(TextView titleView) {
            super(titleView);
            this.titleView = titleView;
            // One listener for the holder's whole life; onClick reads whichever screen was bound
            // last, so a recycled holder opens its current entry.
            titleView.setOnClickListener(this);
        }

        void bind(ComponentName screen) {
            this.screen = screen;
            // The title is the screen's label in the manifest.
            PackageManager packageManager = getPackageManager();
            try {
                titleView.setText(packageManager.getActivityInfo(screen, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // Reached when the class is not declared as an activity in the manifest; the title
                // is then the class name relative to the package.
                titleView.setText(screen.getShortClassName());
            }
        }

        @Override
        public void onClick(View view) {
            Navigator.open(MivorioRecyclerActivity.this, new Intent().setComponent(screen));
        }
    }
}
