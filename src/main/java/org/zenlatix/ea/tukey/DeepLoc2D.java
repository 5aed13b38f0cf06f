package org.zenlatix.ea.tukey;

import java.security.SecureRandom;
import java.util.Random;

import org.zenlatix.ea.topology.DataSet2D;
import org.zenlatix.ea.topology.Line2D;
import org.zenlatix.ea.topology.LineSet2D;
import org.zenlatix.ea.topology.Point2D;

/*
 * Algorithm for N^2 computation half-space
 */

public class DeepLoc2D {

	public void getContours(){
		
	}
	
	private void  addAxisDirections(LineSet2D directions){
		 Line2D line = new Line2D(0.0,0.0);
		directions.add(line);
	}
	private void addDataSetDirections(LineSet2D directions, DataSet2D dataSet, Point2D M){
		
		// add a direction from M to every point, then directions between randomly chosen pairs of points
		Random random = new Random( getSeed().intValue() );
		// One direction goes from M to each point, then size() directions join random pairs, which
		// may repeat or pair a point with itself.
		for( Point2D point: dataSet){
			directions.add(Line2D.getInstance(M, point));
		}
		for( int i=0; i<dataSet.size(); i++){
			directions.add(Line2D.getInstance( dataSet.get(random.nextInt(dataSet.size())), dataSet.get(random.nextInt(dataSet.size())) ) );
		}
		
	}
	
	// random seed for the generator of random directions
	private Integer getSeed(){
		// A fresh SecureRandom seed on each call makes the random directions differ between runs.
		return new SecureRandom().nextInt();
	}

}
