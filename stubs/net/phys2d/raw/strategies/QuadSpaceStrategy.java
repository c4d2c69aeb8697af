/* Stand-in for phys2d (not served by any registry): the broad phase is left to dyn4j. */
package net.phys2d.raw.strategies;

public class QuadSpaceStrategy {
	public QuadSpaceStrategy(int maxInSpace, int maxLevels) {
	}
}
