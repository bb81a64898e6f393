// Stand-in for the archive framework's query service as the producers see it, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer.resultbean;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.resultbean.IResultBean;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;

/**
 * The remote query service; the client's service client implements it.
 */
public interface IQueryService {

	/** Runs a paged query resolved in two steps on the core entity. */
	IResultBean doExecuteTwoStepsQuery(QueryBean query, IEntity coreEntity, UserTO user) throws Exception;
}
