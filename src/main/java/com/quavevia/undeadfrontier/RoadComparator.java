/*
 * Orders roads by their placed object's resistance, ascending. A null road or one without an
 * object sorts before any road that has one.
 */
package com.quavevia.undeadfrontier;

import com.quavevia.undeadfrontier.gameelements.Road;

import java.util.Comparator;

class RoadComparator implements Comparator<Road>{

	@Override
	public int compare(Road sp1, Road sp2) {
		if(sp1!=null && sp2!=null && sp1.getpObj()!=null && sp2.getpObj()!=null)
		{
			if(sp1.getpObj().getResistance() >= sp2.getpObj().getResistance())
				return (sp1.getpObj().getResistance() > sp2.getpObj().getResistance()) ? 1 : 0;
			else
				return -1;
		}
		else
		{
			boolean has1 = sp1!=null && sp1.getpObj()!=null;
			boolean has2 = sp2!=null && sp2.getpObj()!=null;
			// Two roads both lacking an object compare equal. If only sp1 has one, the result is
			// 1, so sp1 sorts after.
			return (has1 == has2) ? 0 : (has1 ? 1 : -1);
		}
	}

}
