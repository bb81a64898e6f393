// Stand-in for the archive framework's result page producers, written from the client's calls.
package esac.archive.absi.modules.common.producerconsumer.resultbean;

import java.util.concurrent.atomic.AtomicInteger;

import esac.archive.absi.interfaces.common.entitymodel.IEntity;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.producerconsumer.AbstractProducerManager;
import esac.archive.absi.modules.common.producerconsumer.IBlockingQueue;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;

/**
 * Fetches the pages of a query through the query service and queues one result bean per page.
 * The pages run from the query's own page on; the producers share them out, so the beans may
 * arrive out of page order.
 */
public class ResultBeanManager extends AbstractProducerManager<ResultBean> {
	private final QueryBean query;
	private final int lastPage;
	private final Integer pageSize;
	private final IQueryService service;
	private final UserTO user;
	private final AtomicInteger nextPage;

	/**
	 * @param query a query selecting one entity, with the first page to fetch in its pagination.
	 * @param numPages the number of pages to fetch.
	 */
	public ResultBeanManager(IBlockingQueue<ResultBean> queue, int producers, QueryBean query, int numPages,
			Integer pageSize, IQueryService service, UserTO user) {
		super(queue, producers);
		this.query = query;
		this.pageSize = pageSize;
		this.service = service;
		this.user = user;
		int firstPage = query.getPaginationQB().getPage();
		this.nextPage = new AtomicInteger(firstPage);
		this.lastPage = firstPage + numPages - 1;
	}

	@Override
	protected void produce(int producer) throws Exception {
		for (int page = nextPage.getAndIncrement(); page <= lastPage; page = nextPage.getAndIncrement()) {
			QueryBean pageQuery = (QueryBean) query.clone();
			pageQuery.setPaginationQB(new PaginationQB(page, pageSize));
			IEntity coreEntity = (IEntity) pageQuery.getSelectionItems().get(0);
			queue.put((ResultBean) service.doExecuteTwoStepsQuery(pageQuery, coreEntity, user));
		}
	}
}
