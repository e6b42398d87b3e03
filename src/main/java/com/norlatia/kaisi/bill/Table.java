package com.norlatia.kaisi.bill;

/** The racks and rules of the modes, in design coordinates (800x480); each rack lists the cue ball first. */
public class Table {
	public static final int[][][] AllBallsPos_data={
		{{200,250},{560,250},{586,236},{586,264}},
		{{200,250},{540,250},{566,236},{566,264},{592,222},{592,278}},
		{{200,250},{530,250},{556,236},{556,264},{582,222},{582,250},{582,278},{608,236}},
	};
	public static final int[] gan_count_level={6,10,14};
	public static final int SCORE_GAN_COUNT=12;
	public static final int GOAL_SCORE=50;
	public static final int TIME_SECONDS=120;
}
