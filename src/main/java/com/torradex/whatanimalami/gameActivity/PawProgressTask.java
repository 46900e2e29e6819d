/*
 * Reveals five paw views over time: a background thread sleeps 200 to 449 ms before each paw id
 * and publishes it, and the listener gets each id and then a finish call on the main thread.
 */
package com.torradex.whatanimalami.gameActivity;

import android.os.AsyncTask;

import com.torradex.whatanimalami.R;

import java.util.Random;

public class PawProgressTask extends AsyncTask<Void, Integer, Void> {

    public interface IPawProgress {

        void onNextPaw(int pawResId);

        void onProgressFinished();
    }

    private static final long DELAY = 200;
    private static final int DELAY_RANDOMNESS = 250;
    private static final int[] PAWS = {R.id.paw1, R.id.paw2, R.id.paw3, R.id.paw4, R.id.paw5};

    private final IPawProgress listener;

    public PawProgressTask(final IPawProgress listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Random r = new Random(System.currentTimeMillis());
        try {
            for (int pawResId : PAWS) {
                // nextInt(250) adds 0 to 249 ms, so the five paws take between 1000 and 2245 ms in
                // total.
                long delay = DELAY + r.nextInt(DELAY_RANDOMNESS);
                Thread.sleep(delay);
                publishProgress(pawResId);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onNextPaw(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) {
            listener.onProgressFinished();
        }
    }
}
