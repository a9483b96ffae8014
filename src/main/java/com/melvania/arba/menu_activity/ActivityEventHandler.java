/*
 * Adapts a two-argument Kotlin callback to MenuActivityFragment, casting the untyped event and
 * event type and returning whatever onActivityEvent returns.
 */
package com.melvania.arba.menu_activity;

import com.melvania.arba.api.models.activity.ActivityEvent;

import kotlin.jvm.functions.Function2;

// Forwards adapter item events to the fragment.
public final class ActivityEventHandler implements Function2
{
	/**
	 * The fragment that receives every forwarded event.
	 */
	public final MenuActivityFragment fragment;

	public ActivityEventHandler(MenuActivityFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object event, Object eventType)
	{
		return this.fragment.onActivityEvent((ActivityEvent) event, (Integer) eventType);
	}
}
