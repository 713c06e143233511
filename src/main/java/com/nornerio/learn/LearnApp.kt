/*
 * Creates one application-wide TextToSpeech engine in onCreate, with the app itself as init
 * listener, and sets its locale from two string resources.
 */
package com.nornerio.learn

import android.app.Application
import android.speech.tts.TextToSpeech
import com.nornerio.learngerman.R
import java.util.Locale

class LearnApp : Application(),TextToSpeech.OnInitListener
{
	lateinit var textToSpeech: TextToSpeech
	override fun onCreate()
	{
		super.onCreate()
		textToSpeech = TextToSpeech(this,this)
		textToSpeech.setLanguage(Locale(getString(R.string.tts_language),getString(R.string.tts_country)))
	}
	
	// Reapplies the locale after initialization, whatever the status.
	override fun onInit(status: Int)
	{
		textToSpeech.setLanguage(Locale(getString(R.string.tts_language),getString(R.string.tts_country)))
	}
	
}
