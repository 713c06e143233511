package com.nornerio.learn;

import android.speech.tts.UtteranceProgressListener;

/**
 * Chains utterances by treating each utterance id as a numeric index.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {

    final ItemDetailFragment fragment;

    SpeechProgressListener(ItemDetailFragment itemDetailFragment) {

        this.fragment = itemDetailFragment;
    }

    @Override
    public void onDone(String utteranceId) {

        // A null id is ignored and ends the chain.
        if (utteranceId != null) {

            // A non-numeric utterance id makes this throw NumberFormatException.
            // Asks for the next index; for example, id "3" leads to index 4.
            fragment.playFrom(Integer.parseInt(utteranceId) + 1);
        }
    }

    @Override
    public void onError(String utteranceId) {

    }

    @Override
    public void onStart(String utteranceId) {

    }
}
