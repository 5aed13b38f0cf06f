/*
 * Holds a level set as DistanceTuple entries naming points by index, plus the depth it was
 * computed for; getPoints maps the indices back onto the passed DataSet, so that set must use the
 * same indexing.
 */
package org.zenlatix.ea.tukey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.DistanceTuple;
import org.zenlatix.ea.topology.Point;

public class LevelSet {
	
		public LevelSet(Set<DistanceTuple> set, double alpha){
			this.set = set;
			this.depth=alpha;
		}
		
		
		Set<DistanceTuple> set ;
		
		double depth;
		
		
		public LevelSet(double depth){
			this.depth = depth;
			set = new HashSet<DistanceTuple>();
		}
		
		/**
		 * DistanceTuple equality uses only the index, so re-adding an index keeps one entry.
		 */
		public void addPoint(int index){
			DistanceTuple dt = new DistanceTuple(index);
			set.add(dt);
		}
		
		public Set<DistanceTuple> getSet(){
			return set;
		}
		
		public double getDepth(){
			return depth;
		}
		
		public List<Point> getPoints(DataSet dataSet){
			List<Point> points = new ArrayList<Point>();
			for(DistanceTuple dt: set){
				points.add( dataSet.get(dt.getRefPoint() ));
			}
			
			return points;
		}
		
		

}
