// Stand-in for the OpenFeint SDK (the social service can't be had here): it signs nobody in
// and keeps the achievements unlocked in this process.
package com.openfeint.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class OpenFeint {

	public static final Set<String> unlockedAchievements = new LinkedHashSet<String>();

	public static void initializeWithoutLoggingIn(Context context, OpenFeintSettings openFeintSettings,
			OpenFeintDelegate delegate) {
	}

	public static void unlockAchievement(String achievementId) {
		unlockedAchievements.add(achievementId);
	}
}
