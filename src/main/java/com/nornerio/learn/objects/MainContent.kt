/*
 * Builds SimpleItem lists for the app's screens. On first access, the object fills a private list
 * and ID map with COUNT generated items. Separately, createItems turns an array of titles into
 * items numbered from 1, pairing each title with an image name by position.
 */
package com.nornerio.learn.objects

import java.io.Serializable

/**
 * Provides the items shown in the app's lists.
 */
object MainContent
{

	/**
	 * The hard-coded items.
	 */
	private val ITEMS: MutableList<SimpleItem> = ArrayList()

	/**
	 * A map of the hard-coded items, by ID.
	 */
	private val ITEM_MAP: MutableMap<String, SimpleItem> = HashMap()

	private var COUNT = 4

	data class SimpleItem(val id: String, val content: String, val details: String): Serializable {
		override fun toString(): String = content
	}
	init
	{
		// Add Hard Coded Items.
		for (i in 1..COUNT) {
			addItem(createItem(i))
		}
	}

	private fun createItem(position: Int): SimpleItem {
		val title = when(position){
				1-> "Alphabets"
				2-> "Numbers"
				3-> "Fruits"
				4-> "Vegetables"
				else-> ""
			}
		return SimpleItem(position.toString(), title, makeDetails(position))
	}

	private fun addItem(item: SimpleItem)
	{
		ITEMS.add(item)
		ITEM_MAP.put(item.id, item)
	}

	private fun makeDetails(position: Int): String
	{
		val builder = StringBuilder()
		builder.append("Details about Item: ").append(position)
		// Runs position times, so item 2 gets two extra lines.
		for (i in 0..position - 1)
		{
			builder.append("\nMore details information here.")
		}
		return builder.toString()
	}
	
	fun createItems(titles: Array<String>?): List<MainContent.SimpleItem>
	{
		val imageNames =
			arrayOf("ic_abc","ic_numbers","apple","broccoli","rhinoceros","ic_color","ic_conversations","ic_class","ic_house","ic_kitchen","ic_clothing","ic_weather","ic_conversations")
		var count = 0
		val list = ArrayList<MainContent.SimpleItem>()
		if (titles != null)
		{
			for(str in titles)
			{
				// Pre-increment gives the IDs 1, 2, 3 and so on. Details hold the image name at
				// index count-1, so a fourteenth title would index past the array's end.
				list.add(SimpleItem((++count).toString(),str,imageNames[count-1]))
			}
		}
		return list
	}
}
