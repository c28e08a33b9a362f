/*
 * Holds promo event name strings and several enums that turn config strings into promo types,
 * comparison rules, ways to combine boolean results, ad rotation strategies and default events.
 * Most of the enums implement Named and are looked up case-insensitively by a private Parser. The
 * Parser rejects a null name and returns a default when nothing matches; that default is null
 * unless one is passed.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.utils.Functional;

import java.util.Random;

import rx.functions.Func3;

public final class PromoConstants {

	public static final String PROMO_IMPRESSION = "promo_impression";
	public static final String PROMO_CLICKED = "promo_click";
	public static final String PROMO_CLOSED = "promo_closed";
	public static final String PROMO_REMOVE_ADS = "promo_remove_ads";

	/**
	 * Lookups match the mapped strings, not the constant names: "SIMPLE_ALERT" gives SimpleAlert,
	 * while "SimpleAlert" gives null because it lacks the underscore.
	 */
	public enum PromoType implements Functional.Named {
		SimpleAlert("Simple_Alert"),
		Interstitial("Interstitial"),
		SimpleCrossPromo("Simple_Cross_Promo"),
		GraphicsPromo("graphics_promo"),
		WebGraphicsPromo("web_graphics_promo"),
		CustomAction("custom_action"),
		InAppPromo("in_app_promo"),
		HtmlInAppPromo("html_in_app_promo");

		private static Parser<PromoType> sParser = new Parser<>();

		private String mmName;

		private PromoType(String name) {
			mmName = name;
		}

		@Override
		public final String getName() {
			return mmName;
		}

		public static PromoType fromString(String name) {
			return sParser.parse(values(), name);
		}
	}

	public enum PromoComparator implements Functional.Comparator, Functional.Named {
		Mod(new Functional.Comparator() {
			@Override
			public final boolean invoke(int value, int reference) {
				// Fires on every nonzero multiple: (6, 3) is true and (0, 3) is false. A reference
				// of 0 with a nonzero value throws ArithmeticException.
				return value != 0 && value % reference == 0;
			}
		}),
		MoreThan(new Functional.Comparator() {
			@Override
			public final boolean invoke(int value, int reference) {
				// Inclusive despite the name: (5, 5) is true.
				return value >= reference;
			}
		}),
		Equal(new Functional.Comparator() {
			@Override
			public final boolean invoke(int value, int reference) {
				return value == reference;
			}
		});

		private Functional.Comparator mmComparator;

		private static Parser<PromoComparator> sParser = new Parser<>();

		private PromoComparator(Functional.Comparator comparator) {
			mmComparator = comparator;
		}

		@Override
		public final boolean invoke(int value, int reference) {
			return mmComparator.invoke(value, reference);
		}

		@Override
		public final String getName() {
			// The constant name is used for lookup, so "moreThan" or "EQUAL" both match.
			return name();
		}

		public static PromoComparator fromString(String name) {
			return sParser.parse(values(), name);
		}
	}

	public enum PromoHandlersMode implements Functional.Named, Functional.Predicate<Boolean> {
		Or(new Functional.Predicate<Boolean>() {
			@Override
			public final boolean invoke(Boolean... booleans) {
				// With no arguments this returns false. A null element throws NullPointerException
				// when unboxed.
				for (Boolean predicate : booleans) {
					if (predicate) return true;
				}
				return false;
			}
		}),
		And(new Functional.Predicate<Boolean>() {
			@Override
			public final boolean invoke(Boolean... booleans) {
				// With no arguments this returns true.
				for (Boolean predicate : booleans) {
					if (!predicate) return false;
				}
				return true;
			}
		});

		private Functional.Predicate<Boolean> mmPredicate;

		private static Parser<PromoHandlersMode> sParser = new Parser<>();

		private PromoHandlersMode(Functional.Predicate<Boolean> predicate) {
			mmPredicate = predicate;
		}

		@Override
		public final String getName() {
			return name();
		}

		public static PromoHandlersMode fromString(String name) {
			// An unmatched name yields null here.
			return fromString(name, null);
		}

		public static PromoHandlersMode fromString(String name, PromoHandlersMode defValue) {
			return sParser.parse(values(), defValue,  name);
		}

		@Override
		public final boolean invoke(Boolean... booleans) {
			return mmPredicate.invoke(booleans);
		}
	}

	public enum LaunchMode {
		VERBOSE,
		TEST,
		SILENT;
	}

	public enum RotatorMode implements Functional.Named {
		Serial(new Func3<Integer, Integer, Integer, Integer>() {
			@Override
			public final Integer call(Integer length, Integer index, Integer sizeAds) {
				// Zero length always gives index 0. Otherwise the index advances and wraps: index
				// 2 with 3 ads gives 0.
				if (length == 0) return 0;

				int value = index + 1;
				return value % sizeAds;
			}
		}),
		Random(new Func3<Integer, Integer, Integer, Integer>() {
			@Override
			public final Integer call(Integer length, Integer index, Integer sizeAds) {
				// A nonzero length makes this behave exactly like Serial. Only at length 0 is the
				// index drawn at random from 0 to sizeAds - 1.
				if (length > 0) {
					return RotatorMode.Serial.next(length, index, sizeAds);
				}
				// A single ad short-circuits to 0 without creating the shared Random.
				if (sizeAds == 1) {
					return 0;
				}
				return getRandom().nextInt(sizeAds);
			}
		});

		/**
		 * Created lazily on first use and shared by every call of the Random mode.
		 */
		private static Random sRandom;

		private static Parser<RotatorMode> sParser = new Parser<>();

		private static Random getRandom() {
			if (sRandom == null) {
				sRandom = new Random();
			}
			return sRandom;
		}

		private Func3<Integer, Integer, Integer, Integer> mmFunc;

		private RotatorMode(Func3<Integer, Integer, Integer, Integer> comparator) {
			this.mmFunc = comparator;
		}

		@Override
		public final String getName() {
			return name();
		}

		public static RotatorMode fromString(String name) {
			// Unlike the other lookups, an unknown name falls back to Random instead of null.
			return sParser.parse(values(), Random, name);
		}

		public final int next(int length, int index, int sizeAds) {
			return this.mmFunc.call(length, index, sizeAds);
		}
	}

	private static final class Parser<T extends Functional.Named> {

		/**
		 * Returns the first match in declaration order. A null name fails before any comparison is
		 * made.
		 */
		public final T parse(T[] types, T defValue, String name) {
			if (name == null) {
				throw new IllegalArgumentException("Name can't be null");
			}
			for (T type : types) {
				if (name.equalsIgnoreCase(type.getName())) {
					return type;
				}
			}
			return defValue;
		}

		public final T parse(T[] types, String name) {
			return parse(types, null, name);
		}
	}

	public enum DefaultEvents implements Functional.Named {
		OnPushScreen("onPushScreen"),
		OnPopScreen("onPopScreen"),
		OnMainScreen("onMainScreen"),
		OnSettingsScreen("onSettingsScreen"),
		OnLaunch("onLaunch"),
		OnEnterForeground("onEnterForeground"),
		OnEnterBackground("onEnterBackground"),
		OnMoreScreen("onMoreScreen"),
		OnRecordSaved("onRecordSaved"),
		OnDay("onDay"),
		OnSession("onSession"),
		OnScreenTransition("onScreenTransition");

		private String mmName;

		DefaultEvents(String name) {
			mmName = name;
		}

		@Override
		public final String getName() {
			return mmName;
		}

		/**
		 * Each call builds a new PromoEvent that carries this constant's mapped name.
		 */
		public final PromoEvent obtain() {
			return new PromoEvent(mmName);
		}
	}
}
