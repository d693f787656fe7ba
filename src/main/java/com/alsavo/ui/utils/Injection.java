/*
 * Fills fields marked with InjectByName by looking up, for each one, the view whose resource id
 * name equals the field's name under a root view. The walk covers the target's class and every
 * superclass below Object, so annotated fields declared in base classes are filled too.
 */
package com.alsavo.ui.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按字段名查找视图，给本类及父类中标注 InjectByName 的字段赋值
 */
public class Injection {
	public static void init(Activity activity) {
		// For an activity, the root is the window's decor view, so the whole content hierarchy is
		// searched.
		init(activity, activity.getWindow().getDecorView());
	}

	public static void init(Object target, View root) {
		// getDeclaredFields returns only a class's own fields, hence the climb through
		// superclasses.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(InjectByName.class)) {
					continue;
				}
				// getIdentifier returns 0 when the package has no id of that name, and that value
				// still goes to findViewById.
				int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
				try {
					field.setAccessible(true);
					// setAccessible is needed because annotated fields are usually private. Any
					// access failure is rethrown unchecked, carrying the field name.
					field.set(target, root.findViewById(id));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(field.getName(), e);
				}
			}
		}
	}
}
