/*
 * Ordered list of pieces, one per UNION branch as built by QueryManager; getPieces exposes the
 * live list, not a copy.
 */
package main;

import java.util.ArrayList;
import java.util.List;

public class Union {
	private List<UnionPiece> pieces = new ArrayList<UnionPiece>();
	
	public List<UnionPiece> getPieces() {
		return pieces;
	}
	
	public void addPiece(UnionPiece unionPiece){
		pieces.add(unionPiece);
	}
	
	public boolean removePiece(UnionPiece unionPiece){
		return pieces.remove(unionPiece);
	}
}
