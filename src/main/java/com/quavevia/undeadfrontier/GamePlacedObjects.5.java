package com.quavevia.undeadfrontier;

import android.graphics.Rect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.undeadfrontier.characters.Defender;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacedObjects 
  implements GameConstants, StringConstants{
	private short MAX_ALPHAVALUE = 255;
	
    private int prevCropHarvestId; 	 
    
	public Game game;

	private XCubeSprite menuUi;
	private XCubeSprite constructionWorker;
    public SpriteDecoder menuUiDecoder;

	private int   collectionIconWidth;
	private int   collectionIconHeight;
	private Rect  collectTextArea;
	private Rect  collectIconArea;
	private int   houseHealthBarWidth;
	private int   houseHealthBarHeight;
	public int[] previousHarvestCrop;

    /**
     * Writes into the first free (-1) slot only. When every slot is taken the index is dropped,
     * and duplicates are not checked.
     */
    public void setPreviousHarvestCrop(int index){    
    	for (int i=0;i<previousHarvestCrop.length;i++){
    		if (previousHarvestCrop[i] ==-1){
        	previousHarvestCrop[i] =index;
        	break;
    		}

    	}
    }
    
    public int getPrevCropHarvestId(){
       	return prevCropHarvestId;
    }

    /**
     * Resets to -1 first, so an empty array or one holding only this object's index leaves -1. An
     * unused slot (-1) also counts as a mismatch, so the result can still be -1 when an empty slot
     * comes before any other crop.
     */
    public void setPreviousCropHarvestID(PlacableObject pObj){
        boolean foundNotMatch =false;
    	prevCropHarvestId=-1;
    	if(previousHarvestCrop.length!=0){    	 
	    	for(int m=0;m<previousHarvestCrop.length;m++){
	        	if(previousHarvestCrop[m] !=pObj.getEntityItemIndex() ){
	    	        prevCropHarvestId = previousHarvestCrop[m];
	    	        foundNotMatch = true;
	    	    }

	        	if(foundNotMatch){ 
	        		break;
	        	}
	    	}
    	}

    }
     
	public void renderObjIcons ( final SpriteBatch batch, final byte group, final int index, final boolean collections, final boolean collectionsFlyBy,
                           final int x, final int y, final int width, final int height, final short alpha ) {

		GameElements obj = this.game.gManager.ui.getEntityObj( group, index );
		int [ ][ ] moduleId = obj.getIcon( ).getDecoder( ).getModuleList( );
		// Icons with more than two modules use their own art: module 1 for collections, and module
		// 2 for fly-by and plain display. Others fall back to menuUi modules 29 and 31.
		if ( obj.getIcon( ).getDecoder( ).getModuleList( ).length > 2 ) {
			int i = moduleId [ 0 ][ 0 ];
			if ( collections ) {
				if ( collectionsFlyBy ) {
					i = moduleId [ 2 ][ 0 ];
					// Alpha is put back to 255 right after drawing so later draws of the same icon
					// are opaque.
					obj.getIcon( ).setAlpha( alpha );
					obj.getIcon( ).drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
					obj.getIcon( ).setAlpha( this.MAX_ALPHAVALUE );
				} else {
					i = moduleId [ 1 ][ 0 ];
					obj.getIcon( ).drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
				}
			} else {
				// Centred in the width x height box. For example, width 100 and module width 40
				// gives x + 30.
				i = moduleId [ 2 ][ 0 ];
				obj.getIcon( ).drawModule( batch, i, ( width  - obj.getIcon( ).getDecoder( ).getModuleWidth ( i ) ) / 2 + x,
						(height - obj.getIcon( ).getDecoder( ).getModuleHeight( i ) ) / 2 + y, 0, 0, 0, (byte)0 );
			}
		} else {
			int i = 29;
			if ( collections ) {
				if ( collectionsFlyBy ) {
					i = 29;
					obj.getIcon( ).setAlpha( alpha );
					this.menuUi.drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
					obj.getIcon( ).setAlpha( this.MAX_ALPHAVALUE );
				} else {
					i = 31;
					this.menuUi.drawModule( batch, i, x, y, 0, 0, 0, (byte)0 );
				}
			} else {
				i = 29;
				this.menuUi.drawModule( batch, i, ( width  - this.menuUiDecoder.getModuleWidth ( i ) ) / 2 + x,
						(height - this.menuUiDecoder.getModuleHeight( i ) ) / 2 + y, 0, 0, 0, (byte)0 );
			}
		}
	}

	
	
	private void renderBusiness(SpriteBatch batch, PlacableObject pObj) {
		int obj_x    = pObj.getDrawX( );
		int obj_y    = pObj.getDrawY( );
		byte flip = pObj.getFlip( );
		boolean updated = false;
		Business business = this.game.gLoading.giDecoder.instance( ).getBusinessObj( pObj.isVisible(), pObj.getEntityItemIndex( ) );

		// Defenders are created only once, when the list is still null. The updated flag marks
		// that first frame.
		if (this.game.gManager.ui.isDefenceMode( ) && pObj.getDefenderList( ) == null) {
			this.game.gManager.gameDefence.addDefenders( pObj );
			updated = true;
		}

		int frameId;
		if ( isInBunkerMode (pObj) ){
			frameId =  changeToBunker( pObj );
			obj_x = pObj.getDrawX( );
			obj_y = pObj.getDrawY( );
		}else{
			frameId = this.game.gManager.ui.getFrameOnIndex( business.getSprite( ), pObj.getConstructionStatus( ) - 1, 0 );
		}

		// Hyper anims are cleared every frame and then attached again below from the current
		// defender anims.
		business.getSprite( ).clearAllHyperAnim( frameId );
		if (this.game.gManager.ui.isDefenceMode( ) && business.getSprite( ).getHyperAnimCount( frameId ) != 0 && updated) {
			Defender[ ] defenderList = pObj.getDefenderList( );
			if (defenderList != null && pObj.getResistance( ) > 0) {
				for (int i=0; i<defenderList.length; i++){
					Defender defender = defenderList[ i ];
					business.getSprite( ).setHyperAnim( defender.getCurrAnim( ), frameId );
					if (pObj.getObjectStatus( ) != 0)
						business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
				}
			}
		}

		if (this.game.gManager.ui.isDefenceMode( ) || (this.game.gManager.ui.getUiState( ) == 7 && this.game.gManager.ui.getLastGameState( ) == 3) ) {
			// Draw defenders
			Defender[ ] defenderList = pObj.getDefenderList( );
			if (defenderList != null && pObj.getResistance( ) > 0) {
				for (int i=0; i<defenderList.length; i++){
					Defender defender = defenderList[ i ];
					business.getSprite( ).setHyperAnim( defender.getCurrAnim( ), frameId );
				}
			}
			/**
			* Display resistance bar
			* @param [width,height]=> width and height of the rectangle to display health
			*        [x,y]=> start position to draw the rectangle
			*/

			if ((pObj.getConstructionStatus( ) > business.getConstructionSteps( ) )) {
				int healthBarX = pObj.getDrawX( ) + pObj.getWidth( )/2 - this.houseHealthBarWidth/2;
				int healthBarY = pObj.getDrawY( ) - this.houseHealthBarHeight;
				// Multiplies before dividing to keep integer precision. For example, resistance 30
				// of 120 on an 80 px bar gives 20 px.
				int currHealthWidth = pObj.getResistance( ) * this.houseHealthBarWidth/pObj.getMaxResistance( );
				this.menuUi.drawModule( batch, 51, healthBarX, healthBarY, 0, 0, 0, (byte)0 );
				this.menuUi.drawModule( batch, 50, healthBarX, healthBarY, 0.0f, 0.0f, currHealthWidth, this.houseHealthBarHeight, 0 );
			}
		}

		// tint the building according to its resistance
		if (pObj.getResistance( ) < GameUtils.getPercentage( 80, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 40, pObj.getMaxResistance( ) )){
			business.getSprite( ).setColor( 0.7058824f, 0.7058824f, 0.7058824f); // 71%
		}else if (pObj.getResistance( ) <= GameUtils.getPercentage( 40, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 20, pObj.getMaxResistance( ) )){
			business.getSprite( ).setColor( 0.5803922f, 0.5803922f, 0.5803922f); // 58%
		}else if (pObj.getResistance( ) <= GameUtils.getPercentage( 20, pObj.getMaxResistance( ) ) && pObj.getResistance( ) > GameUtils.getPercentage( 0, pObj.getMaxResistance( ) )){
            business.getSprite( ).setColor( 0.41960785f, 0.41960785f, 0.41960785f); //42%
		}else if (pObj.getResistance( ) <= 0){
            business.getSprite( ).setColor( 0.2901961f, 0.2901961f, 0.2901961f); //29%
		}
		if (pObj.getObjectStatus( ) != 0) {
			business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
		}
		// Covers the whole building. When a prompt icon is drawn below, this is overwritten with
		// the icon's area.
		setObjTappingArea( pObj, obj_x, obj_y, pObj.getWidth( ), pObj.getHeight( ) );
		switch (pObj.getObjectStatus( )) {
			case 0:
				if (pObj.getConstructionStatus( ) > business.getConstructionSteps( )) {
					// Construction is finished add to collectables list
					if ( business.getCode ().equalsIgnoreCase( "o164" ) && this.game.gManager.tutorial.getBakeryStatus( ) == 2 ) {
						this.game.gManager.tutorial.setBakeryStatus( 3 );
					}
					pObj.setAnim( null );
					this.game.sound.playSound( 0 );
					addIncome( business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ), ( byte )2, pObj );
					addCollections(pObj, business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ) );
					// Moving to status 6 keeps this branch from running again, so income and
					// collections are added only once.
					pObj.setObjectStatus( (byte)6 );
					pObj.setObjectTapped(false);
					String code = this.game.gLoading.giDecoder.getObjectCode( pObj.getEntityGroupIndex( ), pObj.getEntityItemIndex( ), pObj.isVisible( ) );
					// check for business build quest here
					this.game.gManager.ui.uiQManger.checkQuestComplete( code, 0 );
				} else {
					if (!this.game.gManager.ui.isDefenceMode( )){
						// Opens a window for the first 51 ms of every 10 s of construction time,
						// and only when no worker anim is running. A negative elapsed time gives a
						// negative remainder and fails the >= 0 test.
						if ( ( this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( ) ) % 10000L >= 0L &&
								( this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( ) ) % 10000L <= 50L &&
								pObj.getAnim( ) == null) {
							setConstructionWorker(pObj, business.getWidth( ), business.getHeight( ) );
							this.game.sound.playSound( 18 );
						}
					}
					
					// Draw order decides overlap. Directions 1 and 2, and step 1, draw the
					// building first so the worker is on top. Directions 3 and 4 draw it after so
					// it covers the worker.
					if (!this.game.gManager.ui.isDefenceMode( ) && pObj.getAnim( ) != null) {
						// depending on the worker direction the building is drawn before or after the worker anim
						if (( pObj.getConstructionWorkerDirection( ) == 1 || 
								pObj.getConstructionWorkerDirection( ) == 2 || 
								pObj.getConstructionStatus () == 1)) {
							business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
						}
						// Each frame subtracts 255 / (frames * loops) with integer division. For
						// example, 10 frames * 3 loops gives a step of 8, so alpha reaches 0 after
						// about 32 frames.
						short alpha = (short)(pObj.getConstructonWorkerAlpha( ) - this.MAX_ALPHAVALUE/ (pObj.getAnim( ).getFrameCount( ) * pObj.getAnim( ).getLoopCount( )));
						if ( alpha > 0) {
							this.constructionWorker.setAlpha( alpha );
							pObj.setConstructonWorkerAlpha( alpha );
							pObj.getAnim( ).drawAnim( batch );
							if ( pObj.getConstructionStatus( ) != 1 && ( pObj.getConstructionWorkerDirection( ) == 3 || 
									pObj.getConstructionWorkerDirection( ) == 4 )) {
								business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
							}
						} else {
							business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
							pObj.getAnim( ).setAnimationState( (byte)0 );
							pObj.resetSound( );
							pObj.setAnim( null );
						}
						this.constructionWorker.setAlpha( this.MAX_ALPHAVALUE );
					} else {
						business.getSprite( ).drawFrame( batch, frameId, obj_x, obj_y, flip , (byte)0 );
					}
					// update the construction progress of the business
					float buildingDuration = ( business.getBuildingDuration( ) / (float)business.getConstructionSteps( ) ) * 60000.0f;
					if ( business.getCode ().equalsIgnoreCase( "o164" ) && this.game.gManager.tutorial.getBakeryStatus( ) == 2 ) {
						buildingDuration = 10000.0f / business.getConstructionSteps( );
					}
					long timeTakenToConstructBlding = this.game.getCurrentTimeInMills( ) - pObj.getConstructionTimer( );
					// With 600000 ms per step, 1300000 ms elapsed gives step 3. Steps start at 1.
					pObj.constructionStatus = (int) ( timeTakenToConstructBlding / buildingDuration ) + 1;
					// Steps + 1 is the finished state that the status > steps checks look for, so
					// the value is capped there.
					if ( pObj.constructionStatus > business.getConstructionSteps( ) ) {
						pObj.constructionStatus = business.getConstructionSteps( ) + 1;
					}
					pObj.setConstructionStatus( pObj.constructionStatus );
				}
				break;
			case 1:
				if (!pObj.isObjectTapped( )) {
					if (!pObj.isZombified( )) {
						if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
							renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x   - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
							break;
						}
						if (this.game.gManager.ui.isGameMode( ) && !pObj.isZombified( )) {
							pObj.setAnim( null );
							// The restock prompt replaces the tap area, and strX centres the text
							// over the icon: iconX - (textWidth - iconWidth) / 2.
							setObjTappingArea( pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight ,
				                       this.collectionIconWidth , this.collectionIconHeight );
							this.menuUi.drawFrame( batch, 3, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight , (byte)0 );

							int strX = pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 - (this.game.fontJPDBrownOutline_23.getWidth( "Restock" ) - this.collectionIconWidth) / 2;
						    this.game.fontJPDBrownOutline_23.draw( batch, "Restock", strX, this.collectTextArea.top + obj_y - this.collectionIconHeight );
							this.menuUi.drawModule( batch, 29, this.collectIconArea.left + obj_x + pObj.getWidth( )/2 - this.collectionIconWidth /2 + (this.collectIconArea.right  - this.menuUiDecoder.getModuleWidth ( 29 ))/2, this.collectIconArea.top + obj_y - this.collectionIconHeight + (this.collectIconArea.bottom - this.menuUiDecoder.getModuleHeight( 29 ))/2, 0, 0, 0, (byte)0);
						}
					}
				}
				break;
			case 2:
				// Collection time is in minutes. Once it has passed, the object becomes ready to
				// collect (status 3).
				if (this.game.getCurrentTimeInMills( ) - pObj.getTimer( ) >= business.getCollectionTime( ) * 60000 && this.game.gManager.ui.isGameMode( ) && !pObj.isZombified( )) {
					pObj.setObjectTapped(false);
					pObj.setAnim( null );
					pObj.setObjectStatus( (byte)3 );
				}
				if (!pObj.isObjectTapped( )) {
					if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
						renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
					}
				}
				break;
			case 3:
				if (!pObj.isObjectTapped( )) {
					if (this.game.gManager.ui.isGameMode( ) || this.game.gManager.ui.isPlaceTempObj( )) {
						if(pObj.getResistance( ) == pObj.getMaxResistance( )){
							if ( this.game.gManager.gameSocial.gamePlaceNEditObj.renderTempObject && this.game.gManager.gameSocial.gamePlaceNEditObj.decorEffected.contains( pObj )) {
								renderDecorIcon( batch, pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight );
							} else {
								// When no collection icon is set yet, income is added with type 6
								// instead of drawing a prompt.
								if (pObj.getCollectionIcon( ) == -1) {
									addIncome( business.getValueArray( this.game.gManager.ui.getCurrentLevel( ) ), ( byte )6, pObj );
								} else {
									// While a temporary object is being placed, this leaves the
									// switch without drawing the collect prompt.
									if (this.game.gManager.ui.isPlaceTempObj( )) {
										break;
									}
									pObj.setAnim( null );
									setObjTappingArea( pObj, pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2, obj_y - this.collectionIconHeight,
										               this.collectionIconWidth , this.collectionIconHeight );
									this.menuUi.drawFrame( batch, 3,  (pObj.getWidth( ) - this.collectionIconWidth ) / 2 + obj_x, obj_y - this.collectionIconHeight, (byte)0 );
									this.menuUi.drawModule( batch, pObj.getCollectionIcon( ), pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 + this.collectIconArea.left +
										                 (this.collectIconArea.right  - this.menuUiDecoder.getModuleWidth ( pObj.getCollectionIcon( ) ))/2, obj_y - this.collectionIconHeight + this.collectIconArea.top +
										                 (this.collectIconArea.bottom - this.menuUiDecoder.getModuleHeight( pObj.getCollectionIcon( ) ))/2, 0, 0, 0, (byte)0);

									int strX = pObj.getWidth( )/2 + obj_x - this.collectionIconWidth /2 - (this.game.fontJPDBrownOutline_23.getWidth( "Collect" ) - this.collectionIconWidth) / 2;
									this.game.fontJPDBrownOutline_23.draw( batch, "Collect", strX, this.collectTextArea.top + obj_y - this.collectionIconHeight );
								}
							}
						}
					}
				}
				break;
		}
		// reset colors for next obj
		business.getSprite( ).setColor( 1, 1, 1 );
		// Puts back the original sprite along with the white colour, so the next object drawn from
		// this business starts untinted. Bunker mode is then undone on the object itself.
		business.setSprite( business.getOriginalSprite( ) );
		if (isInBunkerMode( pObj )) {
			resetToOriginal( pObj );
		}
	}
	
}
