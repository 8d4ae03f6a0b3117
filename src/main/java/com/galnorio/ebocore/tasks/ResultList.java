package com.galnorio.ebocore.tasks;

import com.galnorio.ebologger.EboLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultList implements Iterable<Result> {
	private final EboLogger logger = EboLogger.get(this);
	private final List<Result> Results = new ArrayList<>();

	public void add(Result Result) {
		Results.add(Result);
	}

	/**
	 * Blocks on each Result in insertion order. Each get() throws on the main thread unless that
	 * Result allows blocking.
	 */
	public void waitForAll() {
		for (Result Result : Results) {
			logger.verbose().log("Waiting for Result %s", Result.toString());
			Result.get();
		}
	}

	@Override
	public Iterator<Result> iterator() {
		return Results.iterator();
	}
}
