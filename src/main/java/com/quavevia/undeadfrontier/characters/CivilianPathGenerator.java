/*
 * Serves Civilian.pathStack one request per generatePath call by posting a job to the game's
 * handler. The job routes the civilian at the head of the queue between its source and
 * destination, and on success setBestPath starts it walking.
 */
package com.quavevia.undeadfrontier.characters;

import android.graphics.Point;

import com.quavevia.undeadfrontier.Game;

import java.util.ArrayList;

public class CivilianPathGenerator {

    boolean pathFinderThread = true;

    //Posts a path-finding job to the game's handler
    public void generatePath(final Game game){

        game.mHandler.post(new Runnable(){
            public void run() {
                if(Civilian.pathStack.size() > 0 ){ //only when a path is requested
                    Civilian civil = Civilian.pathStack.get(0); //take the first person in the stack
                    if(civil != null){
                        game.pathFinder.setStartEndNodes(civil.getSource(),civil.getDest());
                        ArrayList<Point> path = game.pathFinder.findBestPath();
                        // With no path and an empty source cell, setRandomDest re-queues the
                        // civilian at the end, so removing index 0 drops only the old request.
                        if(path == null){
                            if(game.gManager.map.isCellEmpty(civil.getSource())) {
                                civil.setRandomDest();
                            }
                        }else{
                            civil.setBestPath(path);
                        }
                        Civilian.pathStack.remove(0);
                    }
                }
            }
        });
    }
}
