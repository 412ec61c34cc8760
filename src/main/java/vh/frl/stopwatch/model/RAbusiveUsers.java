/*
 * Network result wrapping a list of AbusiveUser records in data.
 */
package vh.frl.stopwatch.model;

import java.util.ArrayList;

import vh.frl.stopwatch.network.api.result.NetResult;

public class RAbusiveUsers extends NetResult {
    public ArrayList<AbusiveUser> data;
}
