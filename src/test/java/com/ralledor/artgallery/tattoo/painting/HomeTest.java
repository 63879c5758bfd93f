package com.ralledor.artgallery.tattoo.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void launcherShowsVideoListWithAdRowAndFooter() throws Exception {
        SplashActivity home = launch();
        final RecyclerView list = home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(4));
        final ImageView offer = home.findViewById(R.id.iv_offer);
        waitFor(() -> offer.getDrawable() != null);
    }
}
