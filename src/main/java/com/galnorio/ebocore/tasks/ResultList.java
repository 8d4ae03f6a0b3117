/*
 * Collects Results in insertion order, so a caller can iterate over them or block until each one
 * has an outcome.
 */
package com.galnorio.ebocore.tasks;

import com.galnorio.ebologger.EboLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultList implements Iterable<Result> {
	private final EboLogger logger = EboLogger.get(this);
	private final List<Result> results = new ArrayList<>();

	public void add(Result result) {
		results.add(result);
	}

	/**
	 * Waits on each in turn through Result.get, which throws on the main thread unless that result
	 * allows blocking.
	 */
	public void waitForAll() {
		for (Result result : results) {
			logger.verbose().log("Waiting for Result %s", result.toString());
			result.get();
		}
	}

	@Override
	public Iterator<Result> iterator() {
		return results.iterator();
	}
}
